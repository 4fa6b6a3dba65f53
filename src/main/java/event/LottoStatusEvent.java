package event;

/**
 * Asks for the winning list of the shown invoice's period.
 */
public class LottoStatusEvent {
}
