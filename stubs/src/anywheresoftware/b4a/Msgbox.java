// stubs/: the B4A runtime's message box bookkeeping (replacement): the boxes Common.Msgbox shows.
package anywheresoftware.b4a;

import android.app.AlertDialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	static ArrayList<AlertDialog> open;

	public static void shown(AlertDialog dialog) {
		if (open == null)
			open = new ArrayList<AlertDialog>();
		open.add(dialog);
	}

	/** Closes every box still showing, as when the activity pauses. */
	public static void dismiss(boolean closing) {
		if (open == null)
			return;
		for (AlertDialog d : open)
			d.dismiss();
		open.clear();
	}
}
