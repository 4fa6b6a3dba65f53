// Stand-in for an androidx.emoji2 internal: the emoji metadata list.
package app.flatbuffer;

public final class EmojiMetadataTable extends FlatTable {
}
