package metadata;

/**
 * Receiver of the metadata that a MetadataCallback is asked for.
 */
public interface ResultReceiver2 {
}
