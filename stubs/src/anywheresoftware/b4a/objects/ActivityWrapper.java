// stubs/: the B4A runtime's Activity object (replacement): layouts, menu items, views, finishing.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;

public class ActivityWrapper {
	private final BA ba;

	public ActivityWrapper(BA ba, String name) {
		this.ba = ba;
	}

	/**
	 * Loads res/layout/(name in lower case) over the whole activity. Each view with an id goes into
	 * the module's field of the same name ("btnTime" into _btntime) and raises its click event.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		int id = ba.context.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", ba.context.getPackageName());
		View root = LayoutInflater.from(ba.context).inflate(id, null);
		ba.vg.addView(root, new BALayout.LayoutParams(0, 0, ba.vg.getWidth(), ba.vg.getHeight()));
		bind(root, ba);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void bind(View v, final BA ba) throws Exception {
		if (v.getId() != View.NO_ID) {
			final String viewName = v.getResources().getResourceEntryName(v.getId());
			try {
				Field f = ba.activity.getClass().getField("_" + viewName.toLowerCase(BA.cul));
				((ViewWrapper) f.get(ba.activity)).setObject(v);
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						ba.raiseEvent(view, viewName.toLowerCase(BA.cul) + "_click");
					}
				});
			} catch (NoSuchFieldException e) {
				// A view that no global names is only shown.
			}
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba);
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		ba.vg.addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
