/*
 * Holds a recipe's name, text, tier, tile points parsed from text, and a map of ingredient id to
 * amount.
 */
package calmevan.cc.alert;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.utils.TileCoord;

/**
 * This class is holding the various elements, such as location and item
 * requirements for a recipe.
 */
public final class RecipeData {
    private String name;
    private String text;
    private Integer tier;;
    private ArrayList<TileCoord> points;
    /**
     * Initialised at declaration, so it exists before the constructor calls loadIngredients; it
     * stays empty when the item data cannot be read.
     */
    private Map<Integer, Integer> requirements = new TreeMap<Integer, Integer>();

    public RecipeData(String name, String text, String points1, int tier1,
            Map<String, Object> item_data) {

        loadIngredients(item_data);
        // load values
        this.name = name;
        this.text = text;
        this.tier = tier1;
        parseRecipe(points1);
    }

    /**
     * "(1,2)(3,4)" becomes "1,2,3,4," after both replacements, and split drops the trailing empty
     * piece, giving points (1,2) and (3,4).
     */
    private void parseRecipe(String points) {
        points = points.replace("(", "");
        points = points.replace(")", ",");
        String[] segments = points.split(",");

        this.points = new ArrayList<TileCoord>();

        // An odd number of pieces leaves points empty rather than pairing them wrongly.
        if (segments.length % 2 != 0)
            return;

        for (int a = 0; a < segments.length; a++) {
            // A pair with an empty half is skipped whole by advancing past both pieces.
            if (segments[a].equals("") || segments[a + 1].equals("")) {
                a++;
                continue;
            }

            this.points
                    .add(new TileCoord(Integer.parseInt(segments[a].toString()),
                            Integer.parseInt(segments[a + 1].toString())));
            // a moves two per pair, once here and once in the loop header.
            a++;
        }
    }

    /**
     * in and out are parallel lists: the id at index a maps to the amount at the same index, and a
     * repeated id keeps its last amount. A bad pair is skipped, and a missing or mistyped list
     * leaves requirements empty.
     */
    private void loadIngredients(Map<String, Object> item_data) {
        try {
            ArrayList<String> in = (ArrayList<String>) item_data.get("in");
            ArrayList<String> out = (ArrayList<String>) item_data.get("out");

            for (int a = 0; a < in.size(); a++) {
                try {
                    requirements.put(Integer.valueOf(in.get(a)),
                            Integer.valueOf(out.get(a)));
                } catch (Exception e) {
                    continue;
                }
            }
        } catch (Exception ex) {
        }
    }

    public ArrayList<TileCoord> getPoints() {
        return this.points;
    }

    public int getTier() {
        return this.tier;
    }

    public Map<Integer, Integer> getRequirements() {
        return this.requirements;
    }
}
