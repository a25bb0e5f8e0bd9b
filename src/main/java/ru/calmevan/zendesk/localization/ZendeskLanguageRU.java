/*
 * Russian texts for the support screens, set in the constructor that getInstance calls when the
 * system language code is "ru".
 */
package ru.calmevan.zendesk.localization;

final class ZendeskLanguageRU extends ZendeskLanguage {
	/**
	 * Needs to stay a no-argument constructor, since the instance is created through
	 * Class.newInstance.
	 */
	public ZendeskLanguageRU() {
		
		mNewQuestion = 										"Новый вопрос";
		mHistory = 											"История";
		mBack = 											"Назад";
		mCancel = 											"Отмена";
		// Submit and send share one text in this set.
		mSubmit = 											"Отправить";
		mSend = 											"Отправить";
		mReply = 											"Ответить";
		mAsk = 												"Спросить";
		mEmail = 											"E-mail";
		
		// Opened reads as awaiting an answer and pending as answered by an operator; solved and
		// closed share one text, so users cannot tell them apart.
		mStatusOpened = 									"Ожидает ответа";
		mStatusPending = 									"Ответил оператор";
		mStatusSolved = 									"Закрыт";
		mStatusClosed = 									"Закрыт";
		
		mProblemType = 										"Тип проблемы";
		mProblemTypeGeneralQuestion = 						"Общий вопрос";
		mProblemTypeIngameQuestion = 						"Внутриигровой вопрос";
		mProblemTypePaymentProblem = 						"Проблема с оплатой";
		mProblemTypeTechnicalProblem = 						"Техническая проблема";
		
		mWindowHeaderError = 								"Ошибка";
		// Unlike the English set, the success header has its own text here.
		mWindowHeaderSuccessfull = 							"Успех";
		mWindowHeaderWarning = 								"Внимание";
		
		mEnterDecriptionText = 								"Введите текст сообщения";
		mSelectProblemType = 								"Выберите тип вопроса";
		mEnterYourEmail = 									"Введите ваш e-mail";
		mNoMessages = 										"Нет сообщений";
		mRefreshingData = 									"Обновление данных";		
		mSupportProvider = 									"Game Insight";
		
		mWindowMessageConnectionFailed = 					"Ошибка соединения с сервером";
		mWindowMessageSuccessfullySended = 					"Сообщение успешно отправлено";
		mWindowMessageGoogleAccountRequired = 				"Для того, чтобы воспользоваться данным сервисом, необходимо добавить в систему учетную запись Google.";
		mWindowMessageEmailRequired = 						"Необходимо указать e-mail";
		mWindowMessageWrongEmail = 							"Указан недопустимый e-mail";
	}
}
