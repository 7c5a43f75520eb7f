/*
 * Holds layout settings that setters overwrite; numbers default to zero and title to null.
 */
package video.photo;

public class LayoutOptions{

	private int spacing = 0;
	private String title;
	private int padding = 0;
	private int margin = 0;

	public void setSpacing(int spc){
		spacing = spc;
	}
	
	public void setTitle(String string){
		title = string;
	}
	
	public void setPadding(int value) {
		padding = value;
	}
	
}
