package unnamed;

/**
 * The side that is told of SMS traffic: SmsSender, handed to each incoming-message worker.
 */
public interface Notifier {
}
