package ru.calmevan.zendesk.sql;

import ru.calmevan.zendesk.ticket.ZendeskTicketStatus;

/**
 * <b>Not documented</b></br>
 * Информация о тикете, хранящемся в базе данных
 */
public class ZendeskDatabaseTicket
{
	/**
	 * Идентификатор тикета
	 */
	private long 	mId;
	/**
	 * Количество публичных комментариев к тикету
	 */
	private int 	mComments;
	
	/**
	 * Статус тикета
	 */
	private ZendeskTicketStatus	mStatus;
	
	/**
	 * Был ли изменен статус тикета<br/>
	 * Это поле должно быть заполнено извне класса
	 */
	private boolean mChangeStatus;
	
	/**
	 * Было ли обновление тикета (например, добавление комментария)
	 */
	private boolean mNew;
	
	/**
	 * Leaves status null and both flags false until the setters are used.
	 */
	public ZendeskDatabaseTicket ()
	{
		// Конструктор по умолчанию
	};
	
	public ZendeskDatabaseTicket(long id, int comments, int status, int isNew)
	{
		mId	= id;
		mComments = comments;
		mStatus = ZendeskTicketStatus.valueOf(status);
		// Only the value 1 counts as new; any other value is false.
		mNew = isNew == 1;
	}
	
	public int getComments()
	{
		return mComments;
	}
	
	public long getId()
	{
		return mId;
	}
	
	public ZendeskTicketStatus getStatus()
	{
		return mStatus;
	}

	/**
	 * Not stored in the database, so it is false on every ticket read from it.
	 */
	public boolean isChangeStatus()
	{
		return mChangeStatus;
	}

	public boolean isNew()
	{
		return mNew;
	}

	public void setChangeStatus(boolean changeStatus)
	{
		this.mChangeStatus = changeStatus;
	}

	public void setComments(int comments)
	{
		this.mComments = comments;
	}

	public void setId(long id)
	{
		this.mId = id;
	}

	/**
	 * Same rule as the constructor: only 1 means new.
	 */
	public void setNew(int isNew)
	{
		this.mNew = isNew == 1;
	}

	public void setStatus(int status)
	{
		this.mStatus = ZendeskTicketStatus.valueOf(status);
	}
	
	public void setStatus(ZendeskTicketStatus status)
	{
		this.mStatus = status;
	}
}
