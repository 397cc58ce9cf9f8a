/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.layout;

import giny.view.NodeView;

import java.util.List;

public interface CyLayoutAlgorithm {

	/** Places the given node views. */
	public void doLayout(List<NodeView> nodeViews);
}
