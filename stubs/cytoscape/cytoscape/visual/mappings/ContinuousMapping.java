/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual.mappings;

import java.util.Map;
import java.util.TreeMap;

/**
 * Maps a number attribute to visual values through points and an interpolator.
 */
public class ContinuousMapping extends AbstractMapping {

	private final Map<Double, BoundaryRangeValues> points = new TreeMap<Double, BoundaryRangeValues>();
	private Interpolator interpolator;

	public ContinuousMapping(Object defaultObject, byte mapType) {
		super(defaultObject, null);
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void addPoint(double value, BoundaryRangeValues brv) {
		points.put(value, brv);
	}
}
