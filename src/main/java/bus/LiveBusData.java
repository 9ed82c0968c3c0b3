package bus;

/**
 * The live-bus answer of the lighting service and of the connector's "LiveBus_CKC_2.0" dataset; no
 * caller reads a field of it yet.
 */
public class LiveBusData {
}
