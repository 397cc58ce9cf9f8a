/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual.mappings;

/**
 * The visual values just below, at and just above a point of a continuous mapping.
 */
public class BoundaryRangeValues {

	public Object lesserValue, equalValue, greaterValue;

	public BoundaryRangeValues(Object lesser, Object equal, Object greater) {
		lesserValue = lesser;
		equalValue = equal;
		greaterValue = greater;
	}
}
