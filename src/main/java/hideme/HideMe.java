package hideme;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

import org.netbeans.microedition.lcdui.WaitScreen;
import org.netbeans.microedition.util.Executable;
import org.netbeans.microedition.util.SimpleCancellableTask;

/**
 * Главный MIDlet приложения: список файлов, их скрытие и показ, защита pin.
 */
public class HideMe extends MIDlet implements CommandListener {

    /**
     * Переключатель паузы MIDlet. Значение true, когда приложение находится в
     * паузе (пауза начинается в методе pauseApp), и значение false после
     * возобновления в методе startApp().
     */
    private boolean midletPaused = false;
    /**
     * Список для хранения рекордов
     */
    private final Vector recordIds = new Vector();
    /**
     * Объект хранения настроечных параметров
     */
    private final Options options;
    /**
     * Таблица последовательно переключаемых экранов
     */
    private Hashtable __previousDisplayables = new Hashtable();
    private List main;
    private Alert pinChangedAlert;
    private Form pinForm;
    private Spacer spacer;
    private StringItem pinFormString;
    private TextField pin;
    private HideMeBrowser hideMeBrowser;
    private Form help;
    private StringItem stringItem;
    private Form changePin;
    private StringItem pinTip;
    private TextField oldPin;
    private TextField newPin1;
    private TextField newPin2;
    private Alert fileAddedAlert;
    private List fileList;
    private WaitScreen waitScreen;
    private Alert empty_list;
    private Alert error_hidding;
    private Alert success_hidding;
    private Command changePinCommand;
    private Command okCommand1;
    private Command exitCommand1;
    private Command exitCommand;
    private Command helpCommand;
    private Command backCommand;
    private Command cancelCommand;
    private Command okCommand;
    private Command backCommand2;
    private Command addCommand;
    private Command backCommand1;
    private Command removeCommand;
    private Image hideMeLogo;
    private SimpleCancellableTask hideMeTask;

    /**
     * Конструктор. Создаёт объект настроечных параметров.
     * 
     * @throws RecordStoreException
     */
    public HideMe() throws RecordStoreException {
        // If Options cannot be created, the RecordStoreException propagates and the MIDlet is not
        // constructed.
        options = new Options();
    }

    /**
     * Переключение на предыдущую форму.
     */
    private void switchToPreviousDisplayable() {
        Displayable __currentDisplayable = getDisplay().getCurrent();
        if (__currentDisplayable != null) {
            // A screen never reached through switchDisplayable has no entry, and then this does
            // nothing.
            Displayable __nextDisplayable = (Displayable) __previousDisplayables.get(__currentDisplayable);
            if (__nextDisplayable != null) {
                switchDisplayable(null, __nextDisplayable);
            }
        }
    }

    /**
     * Ничего не делает: формы создаются по требованию в геттерах.
     */
    private void initialize() {
    }

    /**
     * Этот метод вызывается один раз во время запуска MIDlet'а.
     */
    public void startMIDlet() {
        String storedPin = options.getPin();
        // An empty stored pin means no protection, so the main list opens straight away. Any other
        // value must be entered on the pin form first.
        if("".equals(storedPin)) {
          switchDisplayable(null, getMain());
        } else {
          switchDisplayable(null, getPinForm());
        }
    }

    /**
     * Этот метод вызывается каждый раз когда приложение переходит из паузы в
     * активное состояние.
     * Ничего не делает.
     */
    public void resumeMIDlet() {
    }

    /**
     * Переключение на displayable, с обновлением таблицы предыдущих
     * переключений.
     * @param alert
     * @param nextDisplayable
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        Displayable __currentDisplayable = display.getCurrent();
        if (__currentDisplayable != null && nextDisplayable != null) {
            // The screen being shown is mapped to the screen it replaces, and
            // switchToPreviousDisplayable reads this back. A later switch to the same screen
            // overwrites the entry. Nothing is recorded when either side is null, as in
            // exitMIDlet.
            __previousDisplayables.put(nextDisplayable, __currentDisplayable);
        }
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Ответная реакция на действие.
     * @param command
     * @param displayable
     */
    public void commandAction(Command command, Displayable displayable) {
        if (displayable == changePin) {
            if (command == cancelCommand) {
                switchDisplayable(null, getMain());
            } else if (command == okCommand) {
                String storedPin = options.getPin();
                String old = getOldPin().getString();
                String newPin = getNewPin1().getString();
                // The old pin is checked before the two new entries are compared. Either failure
                // shows the alert over this form and returns without touching the stored pin.
                if(!old.equals(storedPin)) {
                    getPinChangedAlert().setString("Неверный pin");
                    getPinChangedAlert().setTitle("Ошибка Pin");
                    getPinChangedAlert().setType(AlertType.ERROR);
                    switchDisplayable(getPinChangedAlert(), getChangePin());
                    return;
                } else if(!newPin.equals(getNewPin2().getString())) {
                    getPinChangedAlert().setString("Новый pin не совпадает");
                    getPinChangedAlert().setTitle("Ошибка Pin");
                    getPinChangedAlert().setType(AlertType.ERROR);
                    switchDisplayable(getPinChangedAlert(), getChangePin());
                    return;
                }
                // This is reached only when the old pin matches and both new entries are equal.
                // Nothing here rejects an empty new pin.
                options.setPin(newPin);
                getPinChangedAlert().setString("Pin изменен");
                getPinChangedAlert().setTitle("Pin");
                getPinChangedAlert().setType(AlertType.INFO);
                switchDisplayable(getPinChangedAlert(), getMain());
            }
        } else if (displayable == fileList) {
            if (command == List.SELECT_COMMAND) {
                fileListAction();
            } else if (command == addCommand) {
                switchDisplayable(null, getHideMeBrowser());
            } else if (command == backCommand1) {
                switchDisplayable(null, getMain());
            } else if (command == removeCommand) {
                deleteFile(fileList.getSelectedIndex());
                switchDisplayable(null, getFileList());
            }
        } else if (displayable == help) {
            if (command == backCommand) {
                switchToPreviousDisplayable();
            }
        } else if (displayable == hideMeBrowser) {
            if (command == List.SELECT_COMMAND) {
                hideMeBrowserAction();
            } else if (command == backCommand2) {
                switchDisplayable(null, getFileList());
            }
        } else if (displayable == main) {
            if (command == List.SELECT_COMMAND) {
                mainAction();
            } else if (command == changePinCommand) {
                switchDisplayable(null, getChangePin());
            } else if (command == exitCommand) {
                exitMIDlet();
            } else if (command == helpCommand) {
                switchDisplayable(null, getHelp());
            }
        } else if (displayable == pinForm) {
            if (command == exitCommand1) {
                exitMIDlet();
            } else if (command == okCommand1) {
                String storedPin = options.getPin();
                // The pin alert is shared with the change-pin form, and this branch sets only its
                // title and text. Its type stays whatever the last use set.
                if(!storedPin.equals(getPin().getString())) {
                    getPinChangedAlert().setTitle("Ошибка Pin");
                    getPinChangedAlert().setString("Неверный pin");
                    switchDisplayable(getPinChangedAlert(), getPinForm());
                    return;
                }
                switchDisplayable(null, getMain());
            }
        } else if (displayable == waitScreen) {
            if (command == WaitScreen.FAILURE_COMMAND) {
                // On failure the error alert is shown over main, so the user can try again.
                switchDisplayable(getError_hidding(), getMain());
            } else if (command == WaitScreen.SUCCESS_COMMAND) {
                // The success alert is passed as the next screen, not as an alert over another
                // one. It stays until one of its commands fires, and its listener then ends the
                // MIDlet.
                switchDisplayable(null, getSuccess_hidding());
            }
        }
        // This check runs after the chain above, so the file and folder commands from
        // HideMeBrowser are handled here. Back and SELECT_COMMAND are handled above.
        if (displayable == hideMeBrowser) {
            if (command == HideMeBrowser.SELECT_FILE_COMMAND) {
                // The full path is the current folder followed by the file name. The folder value
                // is used as the prefix as is, with no separator added.
                String file = new StringBuffer().append(hideMeBrowser.getCurrentFolder()).append(hideMeBrowser.getCurrentFile()).toString();
                addSelected(file);
                getFileAddedAlert().setString(file);
                switchDisplayable(getFileAddedAlert(), getFileList());
            } else if (command == HideMeBrowser.SELECT_FOLDER_COMMAND) {
                String file = hideMeBrowser.getCurrentFolder();
                // A folder is stored the same way as a file, under its folder path alone.
                addSelected(hideMeBrowser.getCurrentFolder());
                getFileAddedAlert().setString(file);
                switchDisplayable(getFileAddedAlert(), getFileList());
            }
        }
    }

    /**
     * Возвращает инициализированную переменную main.
     * @return инициализированная переменная List.
     */
    public List getMain() {
        if (main == null) {
            main = new List("ZipMe", List.IMPLICIT);
            // Entry texts must match the strings compared in mainAction.
            main.append("Добавить .zip", null);
            main.append("Убрать .zip", null);
            main.append("Выбрать файл", null);
            main.addCommand(getExitCommand());
            main.addCommand(getHelpCommand());
            main.addCommand(getChangePinCommand());
            main.setCommandListener(this);
            main.setSelectedFlags(new boolean[]{false, false, false});
        }
        return main;
    }

    /**
     * Выполняет действие, назначенное объекту main.
     */
    public void mainAction() {
        // The action is matched by entry text, so these strings must stay identical to the ones
        // appended in getMain.
        String __selectedString = getMain().getString(getMain().getSelectedIndex());
        if (__selectedString != null) {
            if (__selectedString.equals("Добавить .zip")) {
                // getFileList creates and fills the list on first use, so this size reflects the
                // stored entries even if the list screen was never opened. With no entries the
                // alert is shown and main stays.
                if(getFileList().size() == 0) {
                    switchDisplayable(getEmpty_list(), getMain());
                    return;
                }
                // A new task is set before each showing and replaces whatever task the wait screen
                // held. The argument is true for the hiding branch and false for the showing
                // branch.
                getWaitScreen().setTask(new Hider(true));
                getWaitScreen().setText("Скрытие файлов...");
                switchDisplayable(null, getWaitScreen());
            } else if (__selectedString.equals("Убрать .zip")) {
                if(getFileList().size() == 0) {
                    switchDisplayable(getEmpty_list(), getMain());
                    return;
                }
                getWaitScreen().setTask(new Hider(false));
                getWaitScreen().setText("Показ файлов...");
                switchDisplayable(null, getWaitScreen());
            } else if (__selectedString.equals("Выбрать файл")) {
                switchDisplayable(null, getFileList());
            }
        }
    }

    /**
     * Возвращает инициализированную переменную exitCommand.
     * @return инициализированная переменная Command.
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Выход", Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**
     * Возвращает инициализированную переменную helpCommand.
     * @return инициализированная переменная Command.
     */
    public Command getHelpCommand() {
        if (helpCommand == null) {
            helpCommand = new Command("Помощь", Command.ITEM, 3);
        }
        return helpCommand;
    }

    /**
     * Возвращает инициализированную переменную help.
     * @return инициализированная переменная Form.
     */
    public Form getHelp() {
        if (help == null) {
            help = new Form("Помощь", new Item[]{getStringItem()});
            help.addCommand(getBackCommand());
            help.setCommandListener(this);
        }
        return help;
    }

    /**
     * Возвращает инициализированную переменную StringItem.
     * @return инициализированная переменная StringItem.
     */
    public StringItem getStringItem() {
        if (stringItem == null) {
            stringItem = new StringItem("", new HelpText().getHelpText());
        }
        return stringItem;
    }

    /**
     * Возвращает инициализированную переменную backCommand.
     * @return инициализированная переменная Command.
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command("Назад", Command.BACK, 0);
        }
        return backCommand;
    }

    /**
     * Возвращает инициализированную переменную changePin.
     * @return инициализированная переменная Form.
     */
    public Form getChangePin() {
        if (changePin == null) {
            changePin = new Form("Изменить pin", new Item[]{getOldPin(), getPinTip(), getNewPin1(), getNewPin2()});
            changePin.addCommand(getOkCommand());
            changePin.addCommand(getCancelCommand());
            changePin.setCommandListener(this);
        }
        return changePin;
    }

    /**
     * Возвращает инициализированную переменную okCommand.
     * @return инициализированная переменная Command.
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command("Ок", Command.OK, 0);
        }
        return okCommand;
    }

    /**
     * Возвращает инициализированную переменную cancelCommand.
     * @return инициализированная переменная Command.
     */
    public Command getCancelCommand() {
        if (cancelCommand == null) {
            cancelCommand = new Command("Закрыть", Command.CANCEL, 1);
        }
        return cancelCommand;
    }

    /**
     * Возвращает инициализированную переменную oldPin.
     * @return инициализированная переменная TextField.
     */
    public TextField getOldPin() {
        if (oldPin == null) {
            // The field takes up to 32 masked digits. The form is built once, so typed text stays
            // in the field between visits.
            oldPin = new TextField("Старый pin", "", 32, TextField.NUMERIC | TextField.PASSWORD);
        }
        return oldPin;
    }

    /**
     * Возвращает инициализированную переменную newPin1.
     * @return инициализированная переменная TextField.
     */
    public TextField getNewPin1() {
        if (newPin1 == null) {
            newPin1 = new TextField("Новый pin", "", 32, TextField.NUMERIC | TextField.PASSWORD);
        }
        return newPin1;
    }

    /**
     * Возвращает инициализированную переменную newPin2.
     * @return инициализированная переменная TextField.
     */
    public TextField getNewPin2() {
        if (newPin2 == null) {
            newPin2 = new TextField("Повтор нового pin", "", 32, TextField.NUMERIC | TextField.PASSWORD);
        }
        return newPin2;
    }

    /**
     * Возвращает инициализированную переменную pinTip.
     * @return инициализированная переменная StringItem.
     */
    public StringItem getPinTip() {
        if (pinTip == null) {
            pinTip = new StringItem("Совет:", "Заполните все поля.");
            pinTip.setLayout(Item.LAYOUT_DEFAULT);
        }
        return pinTip;
    }

    /**
     * Возвращает инициализированную переменную fileList.
     * @return инициализированная переменная List.
     */
    public List getFileList() {
        if (fileList == null) {
            fileList = new List("Файлы для скрытия/показа", List.IMPLICIT);
            fileList.addCommand(getAddCommand());
            fileList.addCommand(getBackCommand1());
            fileList.addCommand(getRemoveCommand());
            fileList.setCommandListener(this);
            // Once this select command is set, choosing an entry delivers removeCommand to
            // commandAction instead of List.SELECT_COMMAND, so selecting an entry deletes it.
            fileList.setSelectCommand(getRemoveCommand());
            // The list is filled from the store only once, when it is created. After that,
            // addSelected and deleteFile change it in place.
            fillFileList(fileList);
        }
        return fileList;
    }

    /**
     * Выполняет действие, назначенное объекту fileList.
     */
    public void fileListAction() {
        getFileList().getString(getFileList().getSelectedIndex());
    }

    /**
     * Возвращает инициализированную переменную backCommand1.
     * @return инициализированная переменная Command.
     */
    public Command getBackCommand1() {
        if (backCommand1 == null) {
            backCommand1 = new Command("Назад", Command.BACK, 2);
        }
        return backCommand1;
    }

    /**
     * Возвращает инициализированную переменную addCommand.
     * @return инициализированная переменная Command.
     */
    public Command getAddCommand() {
        if (addCommand == null) {
            addCommand = new Command("Добавить", Command.ITEM, 1);
        }
        return addCommand;
    }

    /**
     * Возвращает инициализированную переменную removeCommand.
     * @return инициализированная переменная Command.
     */
    public Command getRemoveCommand() {
        if (removeCommand == null) {
            removeCommand = new Command("Удалить", Command.ITEM, 0);
        }
        return removeCommand;
    }

    /**
     * Возвращает инициализированную переменную waitScreen.
     * @return инициализированная переменная WaitScreen.
     */
    public WaitScreen getWaitScreen() {
        if (waitScreen == null) {
            waitScreen = new WaitScreen(getDisplay());
            waitScreen.setTitle("Процесс...");
            waitScreen.setCommandListener(this);
            waitScreen.setImage(getHideMeLogo());
            waitScreen.setText("");
            // The task set here has an empty execute. mainAction always sets a Hider task before
            // this screen is shown.
            waitScreen.setTask(getHideMeTask());
        }
        return waitScreen;
    }

    /**
     * Возвращает инициализированную переменную hideMeTask.
     * @return инициализированная переменная SimpleCancellableTask.
     */
    public SimpleCancellableTask getHideMeTask() {
        if (hideMeTask == null) {
            hideMeTask = new SimpleCancellableTask();
            hideMeTask.setExecutable(new Executable() {

                public void execute() throws Exception {
                }
            });
        }
        return hideMeTask;
    }

    /**
     * Возвращает инициализированную переменную pinChangedAlert.
     * @return инициализированная переменная Alert.
     */
    public Alert getPinChangedAlert() {
        if (pinChangedAlert == null) {
            pinChangedAlert = new Alert("Pin", null, null, AlertType.ALARM);
            // FOREVER keeps the alert until the user dismisses it, so an error message cannot be
            // missed.
            pinChangedAlert.setTimeout(Alert.FOREVER);
        }
        return pinChangedAlert;
    }

    /**
     * Возвращает инициализированную переменную changePinCommand.
     * @return инициализированная переменная Command.
     */
    public Command getChangePinCommand() {
        if (changePinCommand == null) {
            changePinCommand = new Command("Изменение pin...", Command.ITEM, 2);
        }
        return changePinCommand;
    }

    /**
     * Возвращает инициализированную переменную pinForm.
     * @return инициализированная переменная Form.
     */
    public Form getPinForm() {
        if (pinForm == null) {
            pinForm = new Form("Введите pin", new Item[]{getSpacer(), getPinFormString(), getPin()});
            pinForm.addCommand(getOkCommand1());
            pinForm.addCommand(getExitCommand1());
            pinForm.setCommandListener(this);
        }
        return pinForm;
    }

    /**
     * Возвращает инициализированную переменную spacer.
     * @return инициализированная переменная Spacer.
     */
    public Spacer getSpacer() {
        if (spacer == null) {
            spacer = new Spacer(16, 1);
        }
        return spacer;
    }

    /**
     * Возвращает инициализированную переменную pinFormString.
     * @return инициализированная переменная StringItem.
     */
    public StringItem getPinFormString() {
        if (pinFormString == null) {
            pinFormString = new StringItem("", "Это приложение защищено.");
        }
        return pinFormString;
    }

    /**
     * Возвращает инициализированную переменную pin.
     * @return инициализированная переменная TextField.
     */
    public TextField getPin() {
        if (pin == null) {
            // Null initial text gives an empty field.
            pin = new TextField("Введите pin", null, 32, TextField.NUMERIC | TextField.PASSWORD);
        }
        return pin;
    }

    /**
     * Возвращает инициализированную переменную okCommand1.
     * @return инициализированная переменная Command.
     */
    public Command getOkCommand1() {
        if (okCommand1 == null) {
            okCommand1 = new Command("Ок", Command.OK, 0);
        }
        return okCommand1;
    }

    /**
     * Возвращает инициализированную переменную exitCommand1.
     * @return инициализированная переменная Command.
     */
    public Command getExitCommand1() {
        if (exitCommand1 == null) {
            exitCommand1 = new Command("Выход", Command.EXIT, 0);
        }
        return exitCommand1;
    }

    /**
     * Возвращает инициализированную переменную hideMeLogo.
     * @return инициализированная переменная Image.
     */
    public Image getHideMeLogo() {
        if (hideMeLogo == null) {
            try {
                // On failure the logo stays null, the wait screen gets no image, and the next call
                // tries to load it again.
                hideMeLogo = Image.createImage("/images/hideme.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return hideMeLogo;
    }

    /**
     * Возвращает инициализированную переменную hideMeBrowser.
     * @return инициализированная переменная HideMeBrowser.
     */
    public HideMeBrowser getHideMeBrowser() {
        if (hideMeBrowser == null) {
            hideMeBrowser = new HideMeBrowser();
            hideMeBrowser.setTitle("hideMeBrowser");
            hideMeBrowser.addCommand(getBackCommand2());
            hideMeBrowser.setCommandListener(this);
        }
        return hideMeBrowser;
    }

    /**
     * Выполняет действие, назначенное объекту hideMeBrowser.
     */
    public void hideMeBrowserAction() {
        getHideMeBrowser().getString(getHideMeBrowser().getSelectedIndex());
    }

    /**
     * Возвращает инициализированную переменную backCommand2.
     * @return инициализированная переменная Command.
     */
    public Command getBackCommand2() {
        if (backCommand2 == null) {
            backCommand2 = new Command("Назад", Command.BACK, 3);
        }
        return backCommand2;
    }

    /**
     * Возвращает инициализированную переменную fileAddedAlert.
     * @return инициализированная переменная Alert.
     */
    public Alert getFileAddedAlert() {
        if (fileAddedAlert == null) {
            fileAddedAlert = new Alert("Файл добавлен", "<null>", null, AlertType.INFO);
            // The alert is shown for 3000 ms, i.e. 3 seconds, before the file list returns.
            fileAddedAlert.setTimeout(3000);
        }
        return fileAddedAlert;
    }

    /**
     * Возвращает инициализированную переменную empty_list.
     * @return инициализированная переменная Alert.
     */
    public Alert getEmpty_list() {
        if (empty_list == null) {
            empty_list = new Alert("Ошибка", "Список файлов пуст.", null, AlertType.ERROR);
            empty_list.setTimeout(Alert.FOREVER);
        }
        return empty_list;
    }

    /**
     * Возвращает инициализированную переменную error_hidding.
     * @return инициализированная переменная Alert.
     */
    public Alert getError_hidding() {
        if (error_hidding == null) {
            error_hidding = new Alert("Ошибка", "Ошибка", null, AlertType.ERROR);
            error_hidding.setTimeout(Alert.FOREVER);
        }
        return error_hidding;
    }

    /**
     * Возвращает инициализированную переменную success_hidding.
     * @return инициализированная переменная Alert.
     */
    public Alert getSuccess_hidding() {
        if (success_hidding == null) {
            success_hidding = new Alert("Успешно", "Готово!", null, AlertType.CONFIRMATION);
            success_hidding.setTimeout(Alert.FOREVER);
            // Any command on this alert, including its default dismiss, ends the MIDlet.
            success_hidding.setCommandListener(new CommandListener() {

                public void commandAction(Command command, Displayable displayable) {
                    exitMIDlet();
                }
            });
        }
        return success_hidding;
    }

    /**
     * Возвращает контекст дисплея MIDlet'а.
     * @return контекст дисплея Display.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Окончить MIDlet.
     */
    public void exitMIDlet() {
        // A null next screen clears the display and, as switchDisplayable shows, records no back
        // mapping.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Этот метод вызывается средой MIDlet'а при запуске и при выходе из паузы.
     */
    public void startApp() {
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        // The flag is cleared after either branch. The next startApp after pauseApp then takes the
        // resume path, so startMIDlet runs only on the first start.
        midletPaused = false;
    }

    /**
     * Этот метод вызывается средой MIDlet'а, когда MIDlet переходит в паузу.
     */
    public void pauseApp() {
        midletPaused = true;
    }

    /**
     * Этот метод вызывается средой MIDlet'а перед окончанием работы MIDlet'а.
     * Ничего не делает.
     * @param unconditional
     */
    public void destroyApp(boolean unconditional) {}

    /**
     * Удаление файла из списка сохранения и обновление fileList
     * @param index
     */
    private void deleteFile(int index) {
        // getSelectedIndex returns -1 when nothing is selected, and then nothing is removed.
        if (index >= 0) {
            FileList fl = new FileList();
            // recordIds holds the store record id at the same index as each entry of fileList. The
            // store record, its id and the visible entry are removed together at this one index,
            // and removing only some of them would pair every later entry with the wrong record.
            fl.remove(recordIds.elementAt(index));
            recordIds.removeElementAt(index);
            fileList.delete(index);
            if (fileList.size() == 0) {
                // Nothing left to remove, so hide the remove command
                fileList.removeCommand(removeCommand);
            }
        }
    }

    /**
     * Заполнение fileList из списка сохранения
     * @param fileList
     */
    private void fillFileList(List fileList) {
        FileList fl = new FileList();
        Enumeration e = fl.keys();
        while (e.hasMoreElements()) {
            Integer recordId = (Integer) e.nextElement();
            fileList.append((String) fl.get(recordId), null);
            // Ids are appended in the same order as their names, so element i of recordIds belongs
            // to entry i of fileList.
            recordIds.addElement(recordId);
        }
        if (fileList.size() == 0) {
            // Nothing to remove, so hide the remove command
            fileList.removeCommand(removeCommand);
        }
    }

    /**
     * Добавление файла в список сохранения и отображение его в fileList
     * @param file
     */
    public void addSelected(String file) {
        FileList fl = new FileList();
        int storeId = fl.add(file);
        // This uses the fileList field directly, so getFileList must already have run. It has,
        // because the browser that leads here is only opened from the file list.
        fileList.append(file, null);
        // The id is appended at the same index the file name just took, which keeps recordIds
        // aligned with fileList.
        recordIds.addElement(new Integer(storeId));
        // A size of 1 means the list was empty before this add, and the remove command had been
        // taken off then. It is added back only at that point, not on every append.
        if (fileList.size() == 1) {
            // Since the first element is available in the list, add the remove command
            fileList.addCommand(removeCommand);
        }
    }
}
