/*
 * Moves BioGRID interactions between Interaction objects and Cytoscape's global node and edge
 * attributes. addInteractionToNetwork turns one interaction into two nodes and one edge of a
 * network and writes their attributes through addAttribute, which overwrites a value, merges it
 * into a list, or files it under the interaction's BioGRID id in a map attribute.
 * getTab2Interactions reverses that map form, reading the per-id maps from a network's edges and
 * rebuilding one Interaction per id. repositionNodes consumes the new-node-to-partner map that
 * addInteractionToNetwork fills and lays the new nodes out around their partners.
 */
package telvatix;

import syravex.BiogridUtilities;
import syravex.Interaction;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.view.CyNetworkView;

import ding.view.DNodeView;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class BiogridCytoscapeUtils {

	/**
	 * Returns null as soon as any edge lacks an EXPERIMENTAL_SYSTEM_EXPANDED map, so one edge
	 * written without tab2 makes the whole result null rather than partial. Each key of that map
	 * is a BioGRID interaction id, looked up again in every other expanded map. The source,
	 * PubMed, type, direction and source-database maps get no empty-map fallback, so they must
	 * exist on every edge that has experiments.
	 */
	@SuppressWarnings("unchecked")
	public static List<Interaction> getTab2Interactions (CyNetwork cy) {

		List <Interaction> interactionList = new ArrayList <Interaction> ();

		CyAttributes cyEdgeAttrs = Cytoscape.getEdgeAttributes();
		CyAttributes cyNodeAttrs = Cytoscape.getNodeAttributes();

		for (Iterator i=cy.edgesIterator(); i.hasNext();) {
			CyEdge edge = (CyEdge) i.next();
			Map<String,String> experiments =  (Map<String,String>)cyEdgeAttrs.getMapAttribute(edge.getIdentifier(), "biogrid.EXPERIMENTAL_SYSTEM_EXPANDED");

			if (experiments==null) {
				return null;
			}

			Map<String,String> sources = (Map<String,String>)cyEdgeAttrs.getMapAttribute(edge.getIdentifier(), "biogrid.SOURCE_EXPANDED");
			Map<String,String> pmids = (Map<String,String>)cyEdgeAttrs.getMapAttribute(edge.getIdentifier(), "biogrid.PUBMED_ID_EXPANDED");
			Map<String,String> intTypes = (Map<String,String>)cyEdgeAttrs.getMapAttribute(edge.getIdentifier(), "biogrid.INTERACTION_TYPE_EXPANDED");
			Map<String,String> directions = (Map<String,String>)cyEdgeAttrs.getMapAttribute(edge.getIdentifier(), "biogrid.INTERACTION_DIRECTION_EXPANDED");
			Map<String,Double> scores = expandedMap(cyEdgeAttrs, edge, "biogrid.SCORE_EXPANDED");
			Map<String,String> throughputs = expandedMap(cyEdgeAttrs, edge, "biogrid.THROUGHPUT_EXPANDED");
			Map<String,String> modifications = expandedMap(cyEdgeAttrs, edge, "biogrid.MODIFICATION_EXPANDED");
			Map<String,String> sourceDbs = (Map<String,String>)cyEdgeAttrs.getMapAttribute(edge.getIdentifier(), "biogrid.SOURCE_DATABASE_EXPANDED");
			Map<String,String> phenotypes = expandedMap(cyEdgeAttrs, edge, "biogrid.PHENOTYPES_EXPANDED");
			Map<String,String> qualifications = expandedMap(cyEdgeAttrs, edge, "biogrid.QUALIFICATIONS_EXPANDED");
			Map<String,String> tags = expandedMap(cyEdgeAttrs, edge, "biogrid.TAGS_EXPANDED");

			// One edge can carry several interactions. The optional columns are stored only for
			// values other than "-", so their maps may lack a key or be missing (read as empty).
			for (String bgIntId:experiments.keySet()) {
				Interaction interaction = new Interaction();
				String direction = directions.get(bgIntId);
				String source = edge.getSource().getIdentifier();
				String target = edge.getTarget().getIdentifier();
				// addInteractionToNetwork stores "forward" when A became the edge source and
				// "reverse" when B did. Example: an edge X to Y marked "forward" yields A=X, B=Y;
				// marked "reverse" it yields A=Y, B=X.
				String egA = direction.equals("forward")? source:target;
				String egB =  direction.equals("reverse")? source:target;
				interaction.setInteractorA(cyNodeAttrs.getStringAttribute(egA, "biogrid.SYSTEMATIC_NAME"));
				interaction.setInteractorB(cyNodeAttrs.getStringAttribute(egB, "biogrid.SYSTEMATIC_NAME"));
				interaction.setOfficialSymbolA(cyNodeAttrs.getStringAttribute(egA, "biogrid.OFFICIAL_SYMBOL"));
				interaction.setOfficialSymbolB(cyNodeAttrs.getStringAttribute(egB, "biogrid.OFFICIAL_SYMBOL"));
				interaction.setAliasesA(cyNodeAttrs.getListAttribute(egA, "biogrid.ALIASES"));
				interaction.setAliasesB(cyNodeAttrs.getListAttribute(egB, "biogrid.ALIASES"));
				interaction.setExperimentalSystem(experiments.get(bgIntId));
				interaction.setInteractionType(intTypes.get(bgIntId));
				interaction.setPmid(pmids.get(bgIntId));
				interaction.setSource(sources.get(bgIntId));
				interaction.setOrganismA(cyNodeAttrs.getStringAttribute(egA, "biogrid.ORGANISM_ID"));
				interaction.setOrganismB(cyNodeAttrs.getStringAttribute(egB, "biogrid.ORGANISM_ID"));
				interaction.setEgIdA(egA);
				interaction.setEgIdB(egB);
				interaction.setBgIdA(cyNodeAttrs.getStringAttribute(egA, "biogrid.BIOGRID_ID"));
				interaction.setBgIdB(cyNodeAttrs.getStringAttribute(egB, "biogrid.BIOGRID_ID"));
				interaction.setBiogridId(bgIntId);

				// Null when no score was stored for this id, because the score map falls back to
				// empty.
				interaction.setScore(scores.get(bgIntId));

				// addAttribute stored these lists as sorted, colon-joined strings, so splitting on
				// ":" restores the items; a missing id gives "" and so one empty item. The
				// ArrayList copy gives removeEmptyStringList a list whose size can change, which
				// the fixed-size Arrays.asList view is not.
				List phenList = new ArrayList (Arrays.asList(phenotypes.getOrDefault(bgIntId, "").split(":")));
				BiogridUtilities.removeEmptyStringList(phenList);
				interaction.setPhenotypes(phenList);
				interaction.setThroughPut(throughputs.get(bgIntId));
				interaction.setModification(modifications.get(bgIntId));
				interaction.setSourceDatabase(sourceDbs.get(bgIntId));
				List qualList = new ArrayList (Arrays.asList(qualifications.getOrDefault(bgIntId, "").split(":")));
				BiogridUtilities.removeEmptyStringList(qualList);
				interaction.setQualifications(qualList);
				List tagsList = new ArrayList (Arrays.asList(tags.getOrDefault(bgIntId, "").split(":")));
				System.out.println(tagsList.getClass());
				BiogridUtilities.removeEmptyStringList(tagsList);
				interaction.setTags(tagsList);
				interactionList.add(interaction);
			}
		}
		Collections.sort(interactionList, new Interaction.InteractionBgIdComparator());
		return interactionList;
	}

	/**
	 * An expanded map attribute of the edge, or an empty map when none was stored.
	 */
	@SuppressWarnings("unchecked")
	private static <V> Map<String,V> expandedMap(CyAttributes cyEdgeAttrs, CyEdge edge, String name) {
		Map<String,V> map = (Map<String,V>) cyEdgeAttrs.getMapAttribute(edge.getIdentifier(), name);
		return map == null ? new HashMap<String,V>() : map;
	}

	/**
	 * The masters are mainMaster alone when it is given, otherwise each distinct partner in
	 * newNodesMap. Only new nodes mapped to a chosen master are moved, so with a mainMaster any
	 * other entries keep their positions.
	 */
	public static void repositionNodes (CyNetworkView cyNetworkView, Map<CyNode,CyNode> newNodesMap, CyNode mainMaster) {
		List <CyNode> masters = new ArrayList <CyNode>();
		if (mainMaster!=null) {
			masters.add(mainMaster);
		}
		else {
			for (CyNode master:newNodesMap.values()) {
				// Each master once, however many new nodes are mapped to it.
				if (!masters.contains(master)) {
					masters.add(master);
				}
			}
		}
		for (CyNode master:masters) {
			DNodeView mv = (DNodeView) cyNetworkView.getNodeView(master);
			List<CyNode> newNodes = new ArrayList<CyNode>();
			for (CyNode newNode:newNodesMap.keySet()) {
				if (newNodesMap.get(newNode).equals(master)) {
					newNodes.add(newNode);
				}
			}
			// Angle in degrees for the next placement, restarting at 0 for each master and
			// stepping by 360/n; for n=4 the nodes go at 0, 90, 180 and 270 degrees.
			double direction = 0.0;
			for (CyNode newNode:newNodes) {
				DNodeView nv = (DNodeView) cyNetworkView.getNodeView(newNode);
				Point2D.Double masterPosition = new Point2D.Double(mv.getXPosition(), mv.getYPosition());
				double width = nv.getWidth();
				// Distance starts at 4 node widths and grows by 4 widths per rejected try along
				// the same angle. Example: width 30 tries 120, 240, 360 and so on until no node
				// view centre lies within 60 of the candidate.
				int widthMultiple = 4;
				boolean freeSpace = false;
				Point2D.Double newPosition = masterPosition;
				while (freeSpace != true) {
					newPosition = getNewPoint (masterPosition, direction, width*widthMultiple);
					boolean spaceUsed = false;
					// Every node view counts, including the node being moved at its current spot
					// and nodes already placed in this pass; the loop has no try limit and ends
					// only on a free spot.
					for (Iterator i = cyNetworkView.getNodeViewsIterator(); i.hasNext();) {
						DNodeView blockingNode = (DNodeView) i.next();
						Point2D.Double blockingPosition = new Point2D.Double(blockingNode.getXPosition(), blockingNode.getYPosition());
						if (blockingPosition.distance(newPosition) < width*2) {
							spaceUsed = true;
						}
					}
					freeSpace = !spaceUsed;
					widthMultiple+=4;
				}
				nv.setXPosition(newPosition.getX());
				nv.setYPosition(newPosition.getY());
				direction = direction==350? 0.0:direction+(360.0/newNodes.size());
			}
		}
	}

	/**
	 * Angle is in degrees, measured from the positive x axis toward positive y. Example: start
	 * (10,10), angle 90, distance 5 gives about (10,15).
	 */
	public static Point2D.Double getNewPoint (Point2D.Double start, double angle, double distance) {
		double theta = Math.toRadians(angle);
		Point2D.Double p = new Point2D.Double();  
		p.x = start.getX() + distance * Math.cos(theta);  
		p.y = start.getY() + distance * Math.sin(theta);  
		return p;  
	}

	/**
	 * Adds interaction i to cyNetwork as two nodes and one edge, creating them in Cytoscape when
	 * needed, and merges its data into their attributes. New nodes go into newNodes mapped to
	 * their partner, for repositionNodes; edges not yet in the network go into newInteractions.
	 * tab2 adds the extra node columns and the per-interaction edge maps that getTab2Interactions
	 * reads back.
	 */
	@SuppressWarnings("unchecked")
	public static void addInteractionToNetwork (Interaction i, 
			CyNetwork cyNetwork, 
			List<CyNode> selectedNodes, 
			Map<CyNode,CyNode> newNodes, 
			List<CyEdge> newInteractions, 
			boolean tab2) {

		String identA;
		String identB;

		// The Entrez Gene id, the official symbol, or for any other choice the systematic name. A
		// null choice falls back to the unique id.
		if (CurrentSettings.getIdField() == CurrentSettings.ID_ENTREZ_GENE) {
			identA = i.getEgIdA();
			identB = i.getEgIdB();
		}
		else if (CurrentSettings.getIdField() == CurrentSettings.ID_OFFICIAL_SYMBOL) {
			identA = i.getOfficialSymbolA();
			identB = i.getOfficialSymbolB();
		}
		else {
			identA = i.getInteractorA();
			identB = i.getInteractorB();
		}
		
		if (identA ==null) {
			identA = i.getUniqueIdA();
		}
		if (identB ==null) {
			identB = i.getUniqueIdB();
		}

		// Get Cytoscape nodes representing the interactors
		CyNode nodeA = Cytoscape.getCyNode(identA, true);
		CyNode nodeB = Cytoscape.getCyNode(identB, true);

		// Now that we have our nodes, add them to current network
		if (cyNetwork.containsNode(nodeA) == false) {
			cyNetwork.addNode(nodeA);
			if (selectedNodes.size() == 1) {
				if (nodeB == selectedNodes.get(0)) {
					newNodes.put(nodeA, nodeB);
				}
			}
			else {
				newNodes.put(nodeA, nodeB);
			}
		}
		if (cyNetwork.containsNode(nodeB) == false) {
			cyNetwork.addNode(nodeB);
			if (selectedNodes.size() == 1 ) {
				if (nodeA==selectedNodes.get(0)) {
					newNodes.put(nodeB, nodeA);
				}
			}
			else {
				newNodes.put(nodeB, nodeA);
			}
		}

		//set (or in some cases add to) node attributes

		addAttribute(nodeA.getIdentifier(), true, i.getUniqueIdA(), false, "ID", false, null, i.getBiogridId());
		addAttribute(nodeA.getIdentifier(), true, i.getOfficialSymbolA(), false, "biogrid.OFFICIAL_SYMBOL",false,null, i.getBiogridId());
		addAttribute(nodeA.getIdentifier(), true, i.getAliasesA(), true, "biogrid.ALIASES",false,null, i.getBiogridId());
		addAttribute(nodeA.getIdentifier(), true, i.getOrganismA(), false, "biogrid.ORGANISM_ID",false,null, i.getBiogridId());
		addAttribute(nodeB.getIdentifier(), true, i.getUniqueIdB(), false, "ID",false,null, i.getBiogridId());
		addAttribute(nodeB.getIdentifier(), true, i.getOfficialSymbolB(), false, "biogrid.OFFICIAL_SYMBOL",false,null, i.getBiogridId());
		addAttribute(nodeB.getIdentifier(), true, i.getAliasesB(), true, "biogrid.ALIASES",false,null, i.getBiogridId());
		addAttribute(nodeB.getIdentifier(), true, i.getOrganismB(), false, "biogrid.ORGANISM_ID",false,null, i.getBiogridId());

		if (tab2) {
			addAttribute(nodeA.getIdentifier(), true, i.getEgIdA(), false, "biogrid.ENTREZ_GENE",false,null, i.getBiogridId());
			addAttribute(nodeA.getIdentifier(), true, i.getBgIdA(), false, "biogrid.BIOGRID_ID",false,null, i.getBiogridId());
			addAttribute(nodeA.getIdentifier(), true, i.getInteractorA(), false, "biogrid.SYSTEMATIC_NAME",false,null, i.getBiogridId());
			addAttribute(nodeB.getIdentifier(), true, i.getEgIdB(), false, "biogrid.ENTREZ_GENE",false,null, i.getBiogridId());
			addAttribute(nodeB.getIdentifier(), true, i.getBgIdB(), false, "biogrid.BIOGRID_ID",false,null, i.getBiogridId());			
			addAttribute(nodeB.getIdentifier(), true, i.getInteractorB(), false, "biogrid.SYSTEMATIC_NAME",false,null, i.getBiogridId());
		}

		CyEdge edge0;
		String direction;
		//Create the edge with the alphabetically first node as source and record the direction

		if (nodeA.getIdentifier().compareTo(nodeB.getIdentifier())<0) {
			edge0 = Cytoscape.getCyEdge(nodeA, nodeB, "interaction", "pp", true);
			if (cyNetwork.containsEdge(edge0) == false) {
				newInteractions.add(edge0);
			}
			cyNetwork.addEdge(edge0);
			direction = "forward";
		}       
		else {
			edge0 = Cytoscape.getCyEdge(nodeB, nodeA, "interaction", "pp", true);
			if (cyNetwork.containsEdge(edge0) == false) {
				newInteractions.add(edge0);
			}
			cyNetwork.addEdge(edge0);
			direction = "reverse";
		}

		// Add the experimental system to edge attribute (all Tabs)
		CyAttributes cyEdgeAttrs = Cytoscape.getEdgeAttributes();

		addAttribute(edge0.getIdentifier(), false, i.getExperimentalSystem(),true,	"biogrid.EXPERIMENTAL_SYSTEM",false, null, i.getBiogridId());

		//Add TOTAL_RAW

		Integer rawInteger = cyEdgeAttrs.getIntegerAttribute(edge0.getIdentifier(), "biogrid.TOTAL_RAW");

		if (rawInteger == null) {
			cyEdgeAttrs.setAttribute(edge0.getIdentifier(), "biogrid.TOTAL_RAW", new Integer(1));
		}
		else {
			int raw = rawInteger.intValue();
			raw++;
			cyEdgeAttrs.setAttribute(edge0.getIdentifier(), "biogrid.TOTAL_RAW", new Integer(raw));
		}

		// Determine what the value for INTERACTION_TYPE will be : if the Interaction object has this value, use it
		// otherwise use the Map 
		String myType;
		if (i.getInteractionType() != null) {
			myType = i.getInteractionType();
		}
		else {
			// If this lookup is null too, addAttribute writes none of the type columns.
			myType = (String) CurrentSettings.experimentTypeMap.get(i.getExperimentalSystem());
		}

		// With the three-value list, a type that differs from the stored one becomes
		// "physicalANDgenetic". Example: stored "physical", new "genetic" gives
		// "physicalANDgenetic", which then stays, since any other value differs from it.
		addAttribute (edge0.getIdentifier(), false, myType, false, "biogrid.INTERACTION_TYPE", false, Arrays.asList(new String[]{"physical","genetic","physicalANDgenetic"}), i.getBiogridId());

		addAttribute (edge0.getIdentifier(), false, i.getSource(), true, "biogrid.SOURCE", false, null, i.getBiogridId());
		addAttribute (edge0.getIdentifier(), false, i.getPmid(), true, "biogrid.PUBMED_ID", false, null, i.getBiogridId());
		// Merged the same way: one edge reached once as forward and once as reverse becomes
		// "bidirectional".
		addAttribute (edge0.getIdentifier(), false, direction, false, "biogrid.INTERACTION_DIRECTION", false, Arrays.asList(new String[]{"forward","reverse","bidirectional"}), i.getBiogridId());

		if (tab2) {

			addAttribute (edge0.getIdentifier(), false, i.getBiogridId(), true, "biogrid.BIOGRID_INTERACTION_ID", false, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getModification(), true, "biogrid.MODIFICATION", false, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getSourceDatabase(), true, "biogrid.SOURCE_DATABASE", false, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getPhenotypes(), true, "biogrid.PHENOTYPES", false, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getQualifications(), true, "biogrid.QUALIFICATIONS", false, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getTags(), true, "biogrid.TAGS", false, null, i.getBiogridId());

			//FOR EXPANDED COLUMNS

			addAttribute (edge0.getIdentifier(), false, i.getExperimentalSystem(), true, "biogrid.EXPERIMENTAL_SYSTEM_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getSource(), true, "biogrid.SOURCE_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getPmid(), true, "biogrid.PUBMED_ID_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, myType, true, "biogrid.INTERACTION_TYPE_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, direction, true, "biogrid.INTERACTION_DIRECTION_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getThroughPut(), true, "biogrid.THROUGHPUT_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getModification(), true, "biogrid.MODIFICATION_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getScore(), true, "biogrid.SCORE_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getSourceDatabase(), true, "biogrid.SOURCE_DATABASE_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getPhenotypes(), true, "biogrid.PHENOTYPES_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getQualifications(), true, "biogrid.QUALIFICATIONS_EXPANDED", true, null, i.getBiogridId());
			addAttribute (edge0.getIdentifier(), false, i.getTags(), true, "biogrid.TAGS_EXPANDED", true, null, i.getBiogridId());
		}

	}

	/**
	 * A null value writes nothing. With listItem false one value is stored; with listItem true it
	 * is merged into a list attribute, or, when expanded is true, put into a map attribute under
	 * bgId. tri, used only for single values, holds three options whose third is stored when a new
	 * value conflicts with the stored one.
	 */
	@SuppressWarnings("unchecked")
	private static void addAttribute (String nodeOrEdgeIdentifier, boolean isNode, Object value, boolean listItem, String name, boolean expanded, List tri, String bgId) {
		if (value ==null) {
			return;
		}

		CyAttributes attributes;
		
		if (isNode == true) {
			attributes = Cytoscape.getNodeAttributes();
		}
		else {
			attributes = Cytoscape.getEdgeAttributes();
		}

		if (listItem == false) {

			Object currVal = attributes.getAttribute(nodeOrEdgeIdentifier, name);
			Object setVal;
			
			// Without tri the new value overwrites; with tri the first value stays, a matching
			// value keeps it, and a different one becomes tri.get(2).
			if (tri == null) {
				setVal = value;
			}
			else if (currVal == null) {
				setVal = value;				
			}
			else if (currVal.equals(value) == false) {
				setVal = tri.get(2);
			}
			else {
				setVal = currVal;
			}
			
			// Only String, Boolean, Integer and Double are written here; a value of another type,
			// such as a List passed with listItem false, is not stored.
			if (setVal instanceof String) {
				attributes.setAttribute(nodeOrEdgeIdentifier, name, (String) setVal);
			}
			
			if (setVal instanceof Boolean) {
				attributes.setAttribute(nodeOrEdgeIdentifier, name, (Boolean) setVal);
			}
			else if (setVal instanceof Integer) {
				attributes.setAttribute(nodeOrEdgeIdentifier, name, (Integer) setVal);
			}
			else if (setVal instanceof Double) {
				attributes.setAttribute(nodeOrEdgeIdentifier, name, (Double) setVal);
			}

		}
		else {
			//first add value to list
			List valueList = null;
			boolean valIsList = false;
			
			if (value instanceof List) {
				valIsList = true;
				valueList = (List) value;
			}
			if (expanded == false) {
				List currentList = attributes.getListAttribute(nodeOrEdgeIdentifier, name);
				if (currentList == null) {
					if (valIsList == true) {
						attributes.setListAttribute(nodeOrEdgeIdentifier, name , valueList);

					}
					else {
						ArrayList al = new ArrayList();
						al.add(value);
						attributes.setListAttribute(nodeOrEdgeIdentifier, name, al);
					}
				}
				else {
					// LinkedHashSet keeps the stored order, appends new items and drops
					// duplicates. Example: stored [a, b] plus [b, c] gives [a, b, c].
					LinkedHashSet uniqueList = new LinkedHashSet (currentList);
					if (valIsList == true) {
						uniqueList.addAll(valueList);
					}
					else {
						uniqueList.add(value);
					}
					currentList = new ArrayList (uniqueList);

					attributes.setListAttribute(nodeOrEdgeIdentifier, name, currentList);
				}
			}
			//If expanded column used

			else {
				//get the map (or create a new one if not there)
				Map<String,Object> currentMap = attributes.getMapAttribute(nodeOrEdgeIdentifier, name);
				if (currentMap == null) {					
					currentMap = new HashMap<String, Object>();
				}

				if (valIsList == false) {
					currentMap.put(bgId, value);
					attributes.setMapAttribute(nodeOrEdgeIdentifier, name, currentMap);
				}
				//for list values, store them as a sorted colon delimited string
				else {
					// The passed list itself is sorted before joining, and getTab2Interactions
					// splits the string on ":" to get the items back. Example: [tag2, tag1] is
					// stored as "tag1:tag2".
					Collections.sort(valueList);
					String listString = BiogridUtilities.join(valueList, ":");
					currentMap.put(bgId, listString);
					attributes.setMapAttribute(nodeOrEdgeIdentifier, name, currentMap);
				}
			}
		}
	}
}
