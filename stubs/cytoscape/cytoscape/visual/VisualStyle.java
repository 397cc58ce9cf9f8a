/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

public class VisualStyle {

	private final String name;
	private final NodeAppearanceCalculator nodeAppearanceCalculator;
	private final EdgeAppearanceCalculator edgeAppearanceCalculator;
	private final GlobalAppearanceCalculator globalAppearanceCalculator;

	public VisualStyle(String name, NodeAppearanceCalculator nac, EdgeAppearanceCalculator eac, GlobalAppearanceCalculator gac) {
		this.name = name;
		this.nodeAppearanceCalculator = nac;
		this.edgeAppearanceCalculator = eac;
		this.globalAppearanceCalculator = gac;
	}

	public String getName() {
		return name;
	}

	public NodeAppearanceCalculator getNodeAppearanceCalculator() {
		return nodeAppearanceCalculator;
	}

	public EdgeAppearanceCalculator getEdgeAppearanceCalculator() {
		return edgeAppearanceCalculator;
	}

	public GlobalAppearanceCalculator getGlobalAppearanceCalculator() {
		return globalAppearanceCalculator;
	}

	public String toString() {
		return name;
	}
}
