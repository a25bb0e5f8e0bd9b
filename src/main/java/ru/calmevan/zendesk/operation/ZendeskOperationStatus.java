package ru.calmevan.zendesk.operation;

/**
 * <b>Not documented</b></br>
 * Состояние операции.</br> 
 * По этому классу можно опознать, что произошло с последней операцией.
 *
 */
public enum ZendeskOperationStatus
{
	// Успешный код
	SUCCESSFULLY,
	// Проблемы Интернета
	FAILED_CONNECTION,
	// Проблемы с Контекстом приложения или метаданными
	FAILED_METADATA,
	// Проблемы с почтой
	FAILED_EMAIL,
	// Ошибки при добавлении данных, возвращенных из Интернета
	FAILED_ADDING_TICKET,
	// Проблемы со считыванием данных JSON
	FAILED_JSON,
	// Ошибка чтения ответа
	FAILED_RESPONSE,
	// Ошибка при работе с кэшем
	FAILED_CACHE,
	// Данные не найдены
	FAILED_NOTFOUND,
	// Данные уже существуют
	FAILED_EXISTS,
	// Операция невозможна со статусом данных
	FAILED_STATUS,
	// Данные еще не загружены, или переданы пустые данные
	FAILED_EMPTY,
	// Другие ошибки
	FAILED_ERROR;
}
