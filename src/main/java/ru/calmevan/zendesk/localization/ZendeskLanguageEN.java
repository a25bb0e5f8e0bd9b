/*
 * English texts for the support screens, assigned to the shared string fields when getInstance
 * builds this class.
 */
package ru.calmevan.zendesk.localization;

final class ZendeskLanguageEN extends ZendeskLanguage {
	/**
	 * Called reflectively with no arguments, so the constructor must keep taking none.
	 */
	public ZendeskLanguageEN() {
		
		mNewQuestion = 										"New question";
		mHistory = 											"History";
		mBack = 											"Back";
		mCancel = 											"Cancel";
		mSubmit = 											"Submit";
		mSend = 											"Send";
		mReply = 											"Answer";
		mAsk = 												"Ask";
		mEmail = 											"E-mail";
		
		// Status labels do not follow the field names: opened shows Pending and pending shows
		// Answered, in line with the Russian texts.
		mStatusOpened = 									"Pending";
		mStatusPending = 									"Answered";
		mStatusSolved = 									"Solved";
		mStatusClosed = 									"Closed";
		
		mProblemType = 										"Problem type";
		mProblemTypeGeneralQuestion = 						"General question";
		mProblemTypeIngameQuestion = 						"In-game question";
		mProblemTypePaymentProblem = 						"Payment problem";
		mProblemTypeTechnicalProblem = 						"Technical problem";
		
		mWindowHeaderError = 								"Error";
		// Success and warning headers share the same text here, unlike the Russian set.
		mWindowHeaderSuccessfull = 							"Attention";
		mWindowHeaderWarning = 								"Attention";
		
		// Prompt and status texts; the provider name is the same in both languages.
		mEnterDecriptionText = 								"Enter message text";
		mSelectProblemType = 								"Choose question type";
		mEnterYourEmail = 									"Enter e-mail address";
		mNoMessages = 										"No messages";
		mRefreshingData = 									"Refreshing data";
		mSupportProvider = 									"Game Insight";
		
		mWindowMessageConnectionFailed = 					"Server connection error";
		mWindowMessageSuccessfullySended = 					"The message is sent successfully";
		mWindowMessageGoogleAccountRequired = 				"In order to use this service, specify Google Account in the system.";
		mWindowMessageEmailRequired = 						"E-mail address is required";
		mWindowMessageWrongEmail = 							"E-mail address is not valid";
	}
}
