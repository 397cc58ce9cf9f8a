package telvatix;

import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.render.stateful.CustomGraphic;
import cytoscape.view.CyNetworkView;
import cytoscape.visual.NodeAppearanceCalculator;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.VisualStyle;
import cytoscape.visual.calculators.Calculator;
import cytoscape.visual.mappings.DiscreteMapping;
import cytoscape.visual.mappings.ObjectMapping;

import ding.view.DNodeView;

import java.awt.Color;
import java.awt.geom.Arc2D;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class PieColorCreator {

	// Add pie colors
	public static void changeColors(boolean fill) {

		HashMap<String, Color> colorsMapping = new HashMap<String, Color>();

		CyNetworkView cyView = Cytoscape.getCurrentNetworkView();

		if (cyView != null) {

			CyNetwork cyNetwork = cyView.getNetwork();

			VisualStyle vs = cyView.getVisualStyle();

			// unfill any existing colors
			System.out.println("UNFILLING");
			// Old slices are always removed first, so calling with fill false only clears, and
			// repeated fills do not stack slices.
			unfillColors(cyNetwork, cyView);

			// If we are filling and some actual nodes exist
			if (fill && cyView.getNodeViewCount() > 0) {

				System.out.println("FILLING");

				// Get the node appearance appearanceCalculator 
				NodeAppearanceCalculator nac = vs.getNodeAppearanceCalculator();

				System.out.println("currVS=" + Cytoscape.getVisualMappingManager().getVisualStyle());
				System.out.println("VS=" + vs);
				
				Calculator c = nac.getCalculator(VisualPropertyType.NODE_FILL_COLOR);

				String nodeColorAttribute = "";

				// Only discrete mappings on the node fill color feed the color map. With several,
				// colors from all of them are merged, but the last mapping's controlling attribute
				// is used.
				if (c != null && !c.getMappings().isEmpty()) {

					for (ObjectMapping om: c.getMappings()) {

						if (om instanceof DiscreteMapping) {
							DiscreteMapping dm = (DiscreteMapping) om;

							// The attribute that controls the color in the mapping
							nodeColorAttribute = dm.getControllingAttributeName();

							// We want to make a hashMap out of the set of existing mappinss
							System.out.println("Mappings:");
							Iterator i = dm.getAll().entrySet().iterator();
							while (i.hasNext())
							{
							    Map.Entry pairs = (Map.Entry)i.next();
							    // Keys are cast to String and values to Color, so a mapping with
							    // other key types throws ClassCastException.
							    colorsMapping.put((String)pairs.getKey(), (Color)pairs.getValue());
							    System.out.println(pairs.getKey() + " = " + pairs.getValue());
							}
						}
					}

					System.out.println("networksize:"+cyNetwork.getNodeCount());
					System.out.println("networkview size:"+cyView.getNodeViewCount());


					Iterator i = cyNetwork.nodesIterator();

					while (i.hasNext()) {

						HashSet<Color> colors = new HashSet<Color>();

						CyNode n = (CyNode) i.next();

						CyAttributes cyNodeAttrs = Cytoscape.getNodeAttributes();

						// The controlling attribute is read as a list attribute. Each entry with a
						// mapped color adds one slice, and duplicate colors collapse in the set.
						List list = cyNodeAttrs.getListAttribute(n.getIdentifier(), nodeColorAttribute);

						if (list != null) {
							for (Object attributeValue:list){
								Color color = colorsMapping.get((String)attributeValue);
								if (color !=null) {
									colors.add(color);										
								}
							}
						}

						// Nodes with no mapped colors keep no slices.
						if (colors.size() > 0) {
							drawPieChart(n, cyView, colors);										
						}
					}
				}
			}
		}

		// Trigger update of display
		Cytoscape.getDesktop().repaint();
	}

	// Remove pie colors from the network
	public static void unfillColors(CyNetwork cn, CyNetworkView cyView) {

		Iterator i = cn.nodesIterator();

		while (i.hasNext()) {
			CyNode n = (CyNode) i.next();
			undrawPieChart(n, cyView);
		}

		// Update display
		Cytoscape.getDesktop().repaint();
	}

	// Draw pie chart
	public static void drawPieChart(CyNode geneNode, CyNetworkView cnv, HashSet<Color> colors) {

		// Get node view
		DNodeView nv = (DNodeView) cnv.getNodeView(geneNode);

		// The number of colors
		int nbColors = colors.size();

		// Initial values for pie chart
		double angleStart = 0;
		// Each slice gets an equal share of 360 degrees. For example, 3 colors give 120 degrees
		// each, with slices starting at 0, 120 and 240.
		double angle = 360.0 / nbColors;

		// Draw the pie chart
		if (nbColors != 0) {
			Iterator<Color> it = colors.iterator();
			Color col;

			// Iterate through the colors
			while (it.hasNext()) {
				col = it.next();
				
				Arc2D.Double arc = new Arc2D.Double();

				// Each arc is centered at the origin with a radius of half the node height.
				arc.setArcByCenter(0, 0, nv.getHeight() / 2, angleStart, angle, Arc2D.PIE);

				// Adding the arc to the DNodeView
				nv.addCustomGraphic(arc, col, (byte) 0);

				// Updating the starting angle
				angleStart += angle;
			}
		}
	}

	// Remove pie chart
	public static void undrawPieChart(CyNode geneNode, CyNetworkView cnv) {

		// Get the view
		DNodeView nv = (DNodeView) cnv.getNodeView(geneNode);

		// Save the custom graphics to remove
		HashSet<CustomGraphic> customGraphics = new LinkedHashSet<CustomGraphic>();

		// A new iterator
		Iterator i = nv.customGraphicIterator();

		// Collect the custom graphics
		while (i.hasNext()) {
			CustomGraphic cg = (CustomGraphic) i.next();
			customGraphics.add(cg);
		}

		// Now remove them
		for (CustomGraphic cg : customGraphics) {
			nv.removeCustomGraphic(cg);
		}
	}
}
