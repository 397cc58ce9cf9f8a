/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

public class NodeAppearanceCalculator extends AppearanceCalculator {

	private NodeAppearance defaultAppearance = new NodeAppearance();

	public void setDefaultAppearance(NodeAppearance appearance) {
		defaultAppearance = appearance;
	}

	public NodeAppearance getDefaultAppearance() {
		return defaultAppearance;
	}
}
