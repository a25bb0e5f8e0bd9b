/*
 * Speaker gender for phrases; PhraseEntry maps the stored numbers 0 to 2 onto these by ordinal.
 */
package calmevan.cc.bubble;

public enum Gender {
    MALE, FEMALE, ANYONE;

    private Gender() {
    }

}
