/*
 * Holds NPC phrases grouped by level area and speaker gender. load reads them from replic.amf, and
 * pickPhrase draws one at random and translates it. clear replaces the whole map, while load only
 * adds to it, so loading twice without clear duplicates the entries.
 */
package calmevan.cc.bubble;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.serial.DataLoader;

public final class PhraseBank {
    private static Map<Integer, Map<Gender, ArrayList<PhraseEntry>>> phrasesBySexAndArea = new TreeMap<Integer, Map<Gender, ArrayList<PhraseEntry>>>();
    public static String bubbleTexturePath = "chars/bubble.png";

    /**
     * Draws one index over the gender's own list followed by the ANYONE list. For example, 3 male
     * and 2 shared phrases give nextInt(5), and an index of 4 becomes shared entry 4 - 3 = 1. For
     * ANYONE the index stays 0. An unknown area, empty lists or any other failure returns an empty
     * string.
     */
    public static String pickPhrase(int areaId, Gender sex) {
        String phrase = "";

        try {
            int randomId = 0;

            if (sex == Gender.MALE) {
                randomId = new Random().nextInt((phrasesBySexAndArea.get(areaId).get(Gender.MALE).size() + phrasesBySexAndArea.get(areaId).get(Gender.ANYONE).size()));
            } else if (sex == Gender.FEMALE) {
                randomId = new Random().nextInt((phrasesBySexAndArea.get(areaId).get(Gender.FEMALE).size() + phrasesBySexAndArea.get(areaId).get(Gender.ANYONE).size()));
            }

            // indices past the gender's own list fall through to the shared list
            if (phrasesBySexAndArea.get(areaId).get(sex).size() <= randomId) {
                randomId = randomId - phrasesBySexAndArea.get(areaId).get(sex).size();
                phrase = LocaleManager.translate(phrasesBySexAndArea.get(areaId).get(Gender.ANYONE).get(randomId).getText());

            } else {
                phrase = LocaleManager.translate(phrasesBySexAndArea.get(areaId).get(sex).get(randomId).getText());
            }
        } catch (Exception e) {
            phrase = "";
        }

        return phrase;
    }

    public static void clear() {
        phrasesBySexAndArea = new TreeMap<Integer, Map<Gender, ArrayList<PhraseEntry>>>();
    }

    public static void load() {
        ArrayList replic_amf = null;
        try {
            replic_amf = (ArrayList) DataLoader.load("replic.amf");
        } catch (Exception e) {
        }
        // If loading throws or returns null, the phrases already held are left untouched.
        if (replic_amf == null)
            return;
        for (Object obj : replic_amf) {
            Map<String, Object> record = (Map<String, Object>) obj;

            if (record != null) {
                PhraseEntry bankRecord = new PhraseEntry(record);

                // Creating all three gender lists when an area first appears lets pickPhrase read
                // any gender of a known area without a null check.
                if (phrasesBySexAndArea.get(bankRecord.getArea()) == null) {
                    phrasesBySexAndArea.put(bankRecord.getArea(), new TreeMap<Gender, ArrayList<PhraseEntry>>());

                    phrasesBySexAndArea.get(bankRecord.getArea()).put(Gender.ANYONE, new ArrayList<PhraseEntry>());
                    phrasesBySexAndArea.get(bankRecord.getArea()).put(Gender.MALE, new ArrayList<PhraseEntry>());
                    phrasesBySexAndArea.get(bankRecord.getArea()).put(Gender.FEMALE, new ArrayList<PhraseEntry>());
                }

                phrasesBySexAndArea.get(bankRecord.getArea()).get(bankRecord.getSex()).add(bankRecord);
            }
        }
    }
}
