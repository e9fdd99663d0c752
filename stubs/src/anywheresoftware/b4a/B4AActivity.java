// stubs/: the B4A runtime's activity interface (replacement): an activity collects its menu items.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
