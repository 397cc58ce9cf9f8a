/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

public class VisualMappingManager {

	private final CalculatorCatalog catalog = new CalculatorCatalog();
	private VisualStyle visualStyle = catalog.getVisualStyle("default");

	public CalculatorCatalog getCalculatorCatalog() {
		return catalog;
	}

	public VisualStyle getVisualStyle() {
		return visualStyle;
	}

	/** @return the style that was current before */
	public VisualStyle setVisualStyle(VisualStyle vs) {
		VisualStyle old = visualStyle;
		visualStyle = vs;
		return old;
	}
}
