// stubs/: the B4A runtime's Map (replacement) over a java.util.Map.
package anywheresoftware.b4a.objects.collections;

public class Map {
	private final java.util.Map<?, ?> map;

	public Map(java.util.Map<?, ?> map) {
		this.map = map;
	}

	public int getSize() {
		return map.size();
	}
}
