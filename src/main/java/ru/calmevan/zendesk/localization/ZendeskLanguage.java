/*
 * Supplies user-interface texts in the system language. A static catalog maps language codes to
 * entries that each hold one subclass and a lazily built instance of it. getLanguage fills the
 * catalog with English and Russian on first use, picks the entry for ZendeskG.Language.SYSTEM and
 * returns its instance, falling back to English. Subclass constructors assign the protected
 * fields, which the getters return unchanged.
 */
package ru.calmevan.zendesk.localization;

import java.util.HashMap;
import java.util.Map;

import android.util.Log;

import ru.calmevan.zendesk.ZendeskG;

public class ZendeskLanguage {

	private static final String TAG = "Calmevan.Zendesk.Localization";
	
	/**
	 * Filled once, on the first getLanguage call, with the "en" and "ru" entries.
	 */
	private static final Map<String, ZendeskLanguageStructure> mLanguages = new HashMap<String, ZendeskLanguageStructure>();	
	/**
	 * Entry picked by the last getLanguage call; null when that call found no entry and fell back
	 * to English.
	 */
	private static ZendeskLanguageStructure mLanguage;
	
	public static ZendeskLanguage getLanguage() {
		// если каталог ещё не наполнен
		if (mLanguages.isEmpty()) {
			// заносим и текстовики
			mLanguages.put("en", new ZendeskLanguageStructure(ZendeskLanguageEN.class));
			mLanguages.put("ru", new ZendeskLanguageStructure(ZendeskLanguageRU.class));			
		}
		
		// получаем из каталога текстовик для языка
		ZendeskLanguageStructure structure = mLanguages.get(ZendeskG.Language.SYSTEM);
		
		// освобождаем экземпляр предыдущего языка
		if (mLanguage != null) mLanguage.finalize();
		// After a fallback this is null, so the next call clears nothing and the English instance
		// stays cached.
		mLanguage = structure;
		
		// возвращаем соответствующий языку текстовик, при отсутствии - английский
		return structure == null ? (mLanguages.get("en")).getInstance() : structure.getInstance();
	}
	
	/**
	 * Assigned only in subclass constructors; any field a subclass leaves unset reads as null
	 * through its getter.
	 */
	protected String mNewQuestion;
	protected String mHistory;
	protected String mBack;
	protected String mCancel;
	protected String mSubmit;
	protected String mSend;
	protected String mReply;
	protected String mAsk;
	protected String mEmail;
	
	protected String mStatusOpened;
	protected String mStatusPending;
	protected String mStatusSolved;
	protected String mStatusClosed;
	
	protected String mProblemType;
	protected String mProblemTypeGeneralQuestion;
	protected String mProblemTypeIngameQuestion;
	protected String mProblemTypePaymentProblem;
	protected String mProblemTypeTechnicalProblem;
	
	protected String mWindowHeaderError;
	protected String mWindowHeaderSuccessfull;
	protected String mWindowHeaderWarning;
	
	protected String mEnterDecriptionText;
	protected String mSelectProblemType;
	protected String mEnterYourEmail;
	protected String mNoMessages;	
	protected String mRefreshingData;	
	protected String mSupportProvider;
	
	protected String mWindowMessageConnectionFailed;
	protected String mWindowMessageSuccessfullySended;
	protected String mWindowMessageGoogleAccountRequired;
	protected String mWindowMessageEmailRequired;
	protected String mWindowMessageWrongEmail;
	
	public String getAsk() {
		return mAsk;
	}

	public String getBack() {
		return mBack;
	}

	public String getCancel() {
		return mCancel;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getEnterDecriptionText() {
		return mEnterDecriptionText;
	}

	public String getEnterYourEmail() {
		return mEnterYourEmail;
	}

	public String getHistory() {
		return mHistory;
	}

	public String getNewQuestion() {
		return mNewQuestion;
	}

	public String getNoMessages() {
		return mNoMessages;
	}

	public String getProblemType() {
		return mProblemType;
	}

	public String getProblemTypeGeneralQuestion() {
		return mProblemTypeGeneralQuestion;
	}

	public String getProblemTypeIngameQuestion() {
		return mProblemTypeIngameQuestion;
	}

	public String getProblemTypePaymentProblem() {
		return mProblemTypePaymentProblem;
	}

	public String getProblemTypeTechnicalProblem() {
		return mProblemTypeTechnicalProblem;
	}

	public String getRefreshingData() {
		return mRefreshingData;
	}

	public String getReply() {
		return mReply;
	}

	public String getSelectProblemType() {
		return mSelectProblemType;
	}

	public String getStatusClosed() {
		return mStatusClosed;
	}

	public String getStatusOpened() {
		return mStatusOpened;
	}

	public String getStatusPending() {
		return mStatusPending;
	}

	public String getStatusSolved() {
		return mStatusSolved;
	}

	public String getSubmit() {
		return mSubmit;
	}

	public String getSupportProvider() {
		return mSupportProvider;
	}

	public String getWindowHeaderError() {
		return mWindowHeaderError;
	}

	public String getWindowHeaderSuccessfull() {
		return mWindowHeaderSuccessfull;
	}

	public String getWindowHeaderWarning() {
		return mWindowHeaderWarning;
	}

	public String getWindowMessageConnectionFailed() {
		return mWindowMessageConnectionFailed;
	}

	public String getWindowMessageEmailRequired() {
		return mWindowMessageEmailRequired;
	}

	public String getWindowMessageGoogleAccountRequired() {
		return mWindowMessageGoogleAccountRequired;
	}

	public String getWindowMessageSuccessfullySended() {
		return mWindowMessageSuccessfullySended;
	}

	public String getWindowMessageWrongEmail() {
		return mWindowMessageWrongEmail;
	}
	
	// лениво создаваемый экземпляр текстовика для одного языка
	static class ZendeskLanguageStructure {
		
		/**
		 * Subclass created through its no-argument constructor.
		 */
		public Class<? extends ZendeskLanguage> Class;
		/**
		 * Null until the first getInstance, after finalize, and after a failed creation.
		 */
		private Object mInstance;
		
		public ZendeskLanguageStructure(Class<? extends ZendeskLanguage> vClass) {
			Class = vClass;
		}
		
		/**
		 * Drops the cached instance so the next getInstance builds a new one; as an override of
		 * Object.finalize the garbage collector may also call it.
		 */
		@Override
		public void finalize() {
			mInstance = null;
		}
		
		/**
		 * Reuses the cached instance; if construction throws, the error is logged, null is
		 * returned and the next call tries again.
		 */
		public ZendeskLanguage getInstance() {
			if (mInstance == null) {
				try {
					mInstance = Class.newInstance();
				} catch (Exception e) {
					Log.e(TAG, "", e);
				}
			}
			return (ZendeskLanguage) mInstance;
		}
	}
}
