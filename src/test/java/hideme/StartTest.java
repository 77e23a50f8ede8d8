/*
 * Covers startup and the main-screen commands: no PIN is asked on a fresh store, a stored PIN
 * guards the next start, the change-PIN form checks its fields, and help and exit work. Clearing
 * happens only before each test, so exitMIDlet followed by start() runs a new instance on the same
 * record stores. That is how a PIN set in one run is asked for in the next.
 */
package hideme;

import static hideme.Emulator.dismiss;
import static hideme.Emulator.start;
import static hideme.Emulator.until;
import static hideme.Emulator.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
    @Before
    public void clear() {
        Emulator.clear();
    }

    @Test
    public void startsOnMainListWithoutPin() {
        HideMe app = start();
        waitFor(app, app.getMain());
        assertEquals("ZipMe", app.getMain().getTitle());
    }

    @Test
    public void storedPinGuardsTheStart() {
        HideMe app = start();
        // The PIN is stored after this start, so it only takes effect after the restart below.
        new Options().setPin("1234");
        app.exitMIDlet();
        app = start();
        waitFor(app, app.getPinForm());
        assertEquals("Введите pin", app.getPinForm().getTitle());

        app.getPin().setString("4321");
        app.commandAction(app.getOkCommand1(), app.getPinForm());
        // A wrong PIN shows an alert, then returns to the PIN form for another try.
        assertEquals("Ошибка Pin", dismiss(app, "Неверный pin").getTitle());
        waitFor(app, app.getPinForm());

        app.getPin().setString("1234");
        app.commandAction(app.getOkCommand1(), app.getPinForm());
        waitFor(app, app.getMain());
    }

    @Test
    public void changedPinIsAskedForAtTheNextStart() {
        HideMe app = start();
        waitFor(app, app.getMain());
        app.commandAction(app.getChangePinCommand(), app.getMain());
        waitFor(app, app.getChangePin());

        // With no PIN stored, the old PIN "1" is refused, while the empty string at the next
        // attempt passes on to the match check.
        app.getOldPin().setString("1");
        app.getNewPin1().setString("12");
        app.getNewPin2().setString("12");
        app.commandAction(app.getOkCommand(), app.getChangePin());
        dismiss(app, "Неверный pin");
        waitFor(app, app.getChangePin());

        app.getOldPin().setString("");
        // New PINs "12" and "13" differ, so the form is shown again.
        app.getNewPin2().setString("13");
        app.commandAction(app.getOkCommand(), app.getChangePin());
        dismiss(app, "Новый pin не совпадает");
        waitFor(app, app.getChangePin());

        app.getNewPin2().setString("12");
        app.commandAction(app.getOkCommand(), app.getChangePin());
        dismiss(app, "Pin изменен");
        waitFor(app, app.getMain());

        // After the change to "12", the restarted app asks for that PIN before showing the main
        // list.
        app.exitMIDlet();
        app = start();
        waitFor(app, app.getPinForm());
        app.getPin().setString("12");
        app.commandAction(app.getOkCommand1(), app.getPinForm());
        waitFor(app, app.getMain());
    }

    @Test
    public void helpReturnsToTheMainList() {
        HideMe app = start();
        waitFor(app, app.getMain());
        app.commandAction(app.getHelpCommand(), app.getMain());
        waitFor(app, app.getHelp());
        // The help screen shows exactly the text HelpText produces.
        assertEquals(new HelpText().getHelpText(), app.getStringItem().getText());
        app.commandAction(app.getBackCommand(), app.getHelp());
        waitFor(app, app.getMain());
    }

    @Test
    public void exitEndsTheApp() {
        final HideMe app = start();
        waitFor(app, app.getMain());
        app.commandAction(app.getExitCommand(), app.getMain());
        // Polled rather than checked once: the test passes when the bridge's current MIDlet is no
        // longer this instance.
        until("the app to end", () -> MIDletBridge.getCurrentMIDlet() != app);
    }
}
