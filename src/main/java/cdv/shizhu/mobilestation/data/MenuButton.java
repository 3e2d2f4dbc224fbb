/*
 * Carries one menu button as Gson decodes it from the menu answer.
 */
package cdv.shizhu.mobilestation.data;

/**
 * A button of the menu grid; type picks the screen it opens.
 */
public class MenuButton {
	public String id;
	public String name;
	public String type;
	public String catid;
}
