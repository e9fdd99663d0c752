// stubs/: the B4A runtime's view wrapper (replacement): holds the view that a layout bound to it.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ViewWrapper<T extends View> {
	public static int lastId;
	protected T view;

	public void setObject(T view) {
		this.view = view;
	}

	public T getObject() {
		return view;
	}
}
