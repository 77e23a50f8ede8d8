/*
 * Supplies the fixed help text: translator credit, a short description and an info link.
 */
package hideme;

public class HelpText {
	public String getHelpText() {
		return "Перевод: translator\n\n"+
		"Это приложение позволяет скрывать и отображать кучу файлов в несколько кликов. Вы также можете установить пароль для защиты файлов.\n\n"+
		"Инфо: http://hideme.example/hideme/";
	}
}
