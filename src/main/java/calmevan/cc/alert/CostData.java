/*
 * Reads optional cost fields from a loaded data map.
 */
package calmevan.cc.alert;

import java.util.ArrayList;
import java.util.Map;

/**
 * Cost and requirement values parsed from a data map.
 */
public final class CostData {
    private int money1;
    private int money2;
    private int resource1;
    private int minLevel;
    public ArrayList<Integer> contributions;

    public int getMoney1() {
        return money1;
    }

    public int getMoney2() {
        return money2;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getResource1() {
        return resource1;
    }

    public CostData(Map<String, Object> cost) {
        // A key is parsed only when it is present and its string form is non-empty, so absent
        // fields leave the int at 0; non-numeric text throws NumberFormatException out of the
        // constructor.
        if (cost.get("money1") != null && !cost.get("money1").toString().equals(""))
            money1 = Integer.parseInt(cost.get("money1").toString());
        if (cost.get("money2") != null && !cost.get("money2").toString().equals(""))
            money2 = Integer.parseInt(cost.get("money2").toString());
        if (cost.get("res1") != null && !cost.get("res1").toString().equals(""))
            resource1 = Integer.parseInt(cost.get("res1").toString());

        // contr holds colon-separated integers, so "3:5:12" gives [3, 5, 12]. contributions stays
        // null when the key is absent or empty.
        if (cost.get("contr") != null && !cost.get("contr").toString().equals("")) {
            this.contributions = new ArrayList<Integer>();
            String[] bunch = cost.get("contr").toString().split(":");
            for (int a = 0; a < bunch.length; a++) {
                contributions.add(Integer.parseInt(bunch[a]));
            }
        }

        // minlevel may carry a fraction; it is parsed as a float and truncated toward zero, so
        // "4.9" becomes 4.
        if (cost.get("minlevel") != null && !cost.get("minlevel").toString().equals(""))
            minLevel = new Float(Float.parseFloat(cost.get("minlevel")
                    .toString())).intValue();
    }
}
