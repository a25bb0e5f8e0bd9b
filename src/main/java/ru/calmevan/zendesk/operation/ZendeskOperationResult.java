package ru.calmevan.zendesk.operation;

/**
 * <b>Not documented</b></br>
 * Результаты операций.</br> 
 * По этому классу можно опознать, что произошло с последней операцией и какие данные она вернула.
 *
 */
public class ZendeskOperationResult
{
	/**
	 * Untyped, so callers must know which type each operation stores here.
	 */
	private Object mResult;
	private ZendeskOperationStatus mStatus;

	/**
	 * A result made this way reports SUCCESSFULLY and has a null result until setResult is called.
	 */
	public ZendeskOperationResult()
	{
		mStatus = ZendeskOperationStatus.SUCCESSFULLY;
	}
	
	public ZendeskOperationResult(ZendeskOperationStatus status, Object result)
	{
		mStatus = status;
		mResult = result;
	}

	public Object getResult()
	{
		return mResult;
	}

	public ZendeskOperationStatus getStatus()
	{
		return mStatus;
	}

	public void setResult(Object result)
	{
		mResult = result;
	}

	public void setStatus(ZendeskOperationStatus status)
	{
		mStatus = status;
	}
}
