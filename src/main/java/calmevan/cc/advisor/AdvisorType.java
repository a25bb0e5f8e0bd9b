/*
 * Defines each kind of advice as a constant holding two locale keys that FillTextRunnable
 * translates, a condition that decides whether it shows, and a TutorialStep whose hooks
 * AdvisorDialog and AdvisorManager call. Parts left out get defaults through a chain of
 * constructors.
 */
package calmevan.cc.advisor;

/**
 * AdvisorType represents available types of advice
 */
public final class AdvisorType {
	
	/**
	 * Each constant owns a single condition instance and a single action instance, so state kept
	 * in an action, such as HudSetupAction's overlay, is shared by every dialog of that type.
	 * AdvisorDialog compares types by identity.
	 */
	public static AdvisorType
		INTRODUCE = new AdvisorType("AdvicerIntroduceHeader", "AdvicerIntroduceMessage", new QuestStage2Condition(), new ActivateOverlayStep()),
		DROP = new AdvisorType("AdvicerDropHeader", "AdvicerDropMessage", new QuestStage3Condition(), new CounterStep()),
		TAKE_QUEST = new AdvisorType("AdvicerTakeQuestHeader", "AdvicerTakeQuestMessage", new Quest154ReadyCondition(), new PhoneBoxStep()),
		WORK_INTRO = new AdvisorType("AdvicerWorkIntroHeader", "AdvicerWorkIntroMessage", new Quest155ReadyCondition(), new TutorialStep()),
		BUY_REQUIREMENTS = new AdvisorType("AdvicerBuyRequirementsHeader", "AdvicerBuyRequirementsMessage", new Quest156DoneCondition(), new EmptyStep()),
		TALK = new AdvisorType("AdvicerTalkHeader", "AdvicerTalkMessage", new Quest155DoneCondition(), new PanToObjectStep()),
		ROB = new AdvisorType("AdvicerRobHeader", "AdvicerRobMessage", new Quest172Condition(), new PanToGiveStep()),
		MAP = new AdvisorType("AdvicerMapHeader", "AdvicerMapMessage", new Quest366Condition(), new HudSetupAction()),
		BUY_WEAPON = new AdvisorType("AdvicerBuyWeaponHeader", "AdvicerBuyWeaponMessage", new Quest158InactiveCondition(), new TaskTrackingStep()),
		AUTOFIGHT = new AdvisorType("AdvicerAutofightHeader", "AdvicerAutofightMessage", new Quest158ActiveCondition(), new TaskTrackingStepB()),
		QUEST_CHECK = new AdvisorType("", "", new QuestCheckCondition()),
		POLICE = new AdvisorType("AdvicerPoliceHeader", "AdvicerPoliceMessage", new PoliceCondition(), new PoliceAlertAction()),
		ROB_SECOND = new AdvisorType("AdvicerRob2Header", "AdvicerRob2Message", new RobCheckCondition(), new ResetRobAction()),
		RESTRICTIONS = new AdvisorType("AdvicerRestrictionsHeader", "AdvicerRestrictionsMessage");
	/**
	 * These are locale keys, not display text. When both are empty, the dialog is never shown.
	 */
	public final String header, message;
	public final AdvisorCondition condition;
	public final TutorialStep action;
	
	/**
	 * With no condition given, AlwaysCondition is used; with no action given, a plain TutorialStep
	 * is used, which is what RESTRICTIONS gets.
	 */
	public AdvisorType(String header, String message) {
		this(header, message, new AlwaysCondition());
	}
	
	private AdvisorType(String header, String message, AdvisorCondition condition) {
		this(header, message, condition, new TutorialStep());
	}
	
	public AdvisorType(String header, String message, AdvisorCondition condition, TutorialStep action) {
		this.header = header;
		this.message = message;
		this.condition = condition;
		this.action = action;
	}
}
