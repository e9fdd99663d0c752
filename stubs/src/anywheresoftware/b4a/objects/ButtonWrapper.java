// stubs/: the B4A runtime's Button wrapper (replacement).
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
	public void setText(String text) {
		view.setText(text);
	}
}
