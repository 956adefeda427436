/*
 * One holder whose single untyped field, delegate, is cast to a different type by each method, so
 * which methods can be called depends on the object stored at construction. Most methods encode
 * protobuf fields. Those that take a TagWriter write the field number and wire type first and then
 * the raw value bytes, while the rest forward whole fields to a ProtoWriter. Other methods read or
 * move a ByteBuffer, open a FileChannel on a File, checkpoint a RoomDatabase, look up
 * NotificationCategory values, drop listeners from a CopyOnWriteArrayList, or pop queued channels
 * for dispatch. Calling a method whose expected type does not match the delegate throws
 * ClassCastException.
 */
package backup;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.GestureDetector;

import androidx.core.view.GestureDetectorCompat;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.WireFormat;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.backup.ChannelOpener;
import app.backup.CursorHelper;
import app.backup.Holder;
import app.backup.IntIndexCallback;
import app.backup.Marker;
import app.backup.RequestDispatcher;

import dralalio.launcher.notification.NotificationCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.serialization.SerializationException;

public class ReferrerBundleHolder extends Holder implements IntIndexCallback, StateFactory, ErrorListener, ListenerCallback, ItemQueue, ChangeListener, ContextHolder, ChannelOpener, Marker {
  /**
   * Shared by every method. It stays null after the no-argument constructor unless assigned later,
   * and most methods then fail with NullPointerException.
   */
  public Object delegate;

  @Override
  public void notifyChanged() {
    ((ResultCallback) delegate).queue.getItems();
  }

  @Override
  public Object createAppUpdateRegistry() {
    // The context comes from the ServiceHolder's provider and is checked before any receiver is
    // built.
    Context context = (Context) ((ServiceHolder) delegate).contextProvider.delegate;
    CursorHelper.checkNotNull(context);
    // Builds a new receiver on each call, bound to the Play Core install-status broadcast action
    // through the IntentFilter.
    return new InstallStatusReceiver(new RegistryConfig("AppUpdateListenerRegistry", 2), new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"), context);
  }

  /**
   * The tag and the varint are both left to ProtoWriter here, unlike writeUInt32, which drives a
   * TagWriter directly.
   */
  public void writeUInt32Field(int fieldNumber, int value) throws IOException {
    ((ProtoWriter) delegate).writeVarint32(fieldNumber, value);
  }

  @Override
  public void onError(String displayName, int sourceType, Throwable error, byte[] data, Map metadata) {
    ((RequestDispatcher) delegate).dispatchError(displayName, sourceType, error, data, metadata);
  }

  @Override
  public List getItems() {
    return ((List) delegate);
  }

  /**
   * The tag must come before the payload, because a decoder reads the wire type from the tag
   * before it knows how to read the value.
   */
  public void writeInt32(int fieldNumber, int value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    writer.writeRawVarint32(value);
  }

  public void writeUInt32(int fieldNumber, int value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    writer.writeRawUInt32(value);
  }

  public long readUInt32() {
    // getInt reads four bytes in the buffer's byte order and advances the position by four. The
    // mask keeps the value unsigned, so bytes FF FF FF FF give 4294967295 rather than -1.
    return ((ByteBuffer) delegate).getInt() & 0xffffffffL;
  }

  /**
   * Worked values: -1 becomes (-2) ^ (-1) = 1, 1 becomes 2, and -2 becomes 3. The arithmetic shift
   * by 31 copies the sign bit into all 32 bits.
   */
  public void writeSInt32Field(int fieldNumber, int value) throws IOException {
    // zigzag encoding keeps small negative values short
    ((ProtoWriter) delegate).writeVarint32(fieldNumber, (value << 1) ^ (value >> 31));
  }

  public void writeInt32Tagged(int fieldNumber, int value) throws IOException {
    ((ProtoWriter) delegate).writeInt32(fieldNumber, value);
  }

  public void writeUInt64(int fieldNumber, long value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    writer.writeRawVarint64(value);
  }

  public void writeBoolField(int fieldNumber, boolean value) throws IOException {
    ((ProtoWriter) delegate).writeBoolean(fieldNumber, value);
  }

  /**
   * This is the 64-bit form of the same zigzag mapping and uses a shift of 63. For example, -3
   * becomes (-6) ^ (-1) = 5.
   */
  public void writeSInt64Field(int fieldNumber, long value) throws IOException {
    ((ProtoWriter) delegate).writeVarint64(fieldNumber, (value << 1) ^ (value >> 63));
  }

  /**
   * The value comes before the field number, the reverse of most writers here. The raw bits keep
   * NaN payloads unchanged and go out as eight fixed64 bytes.
   */
  public void writeDoubleField(double value, int n) {
    TagWriter writer = ((TagWriter) delegate);
    long bits = Double.doubleToRawLongBits(value);
    writer.writeTag(n, WireFormat.WIRETYPE_FIXED64);
    writer.writeRawFixed64(bits);
  }

  /**
   * The message must be a MessageLite, or the cast throws ClassCastException.
   */
  public void writeMessage(int fieldNumber, FieldType type, Object message) throws IOException {
    ((ProtoWriter) delegate).writeMessageInternal(fieldNumber, (androidx.datastore.preferences.protobuf.MessageLite) message, type);
  }

  public void writeVarint32Field(int fieldNumber, int value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    writer.writeRawUInt32(value);
  }

  public void writeSInt32(int fieldNumber, int value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    writer.writeRawVarint32((value << 1) ^ (value >> 31));
  }

  /**
   * This writes only the closing tag. Its field number must match the earlier writeStartGroup,
   * with the group body written in between.
   */
  public void writeEndGroup(int fieldNumber) {
    ((TagWriter) delegate).writeTag(fieldNumber, WireFormat.WIRETYPE_END_GROUP);
  }

  @Override
  public RequestState createRequestState() {
    // Only the first request is checked, so an empty list throws IndexOutOfBoundsException. When
    // produce() returns true, a completed state with count 1 wraps the same list; otherwise a
    // pending state wraps it.
    if (((PendingRequest) ((List) delegate).get(0)).produce()) {
      return new CompletedRequestState(1, ((List) delegate));
    }
    return new PendingRequestState(((List) delegate));
  }

  public ReferrerBundleHolder(Object delegate) {
    this.delegate = delegate;
  }

  public void writeFixedInt32Field(int fieldNumber, int value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED32);
    writer.writeRawFixed32(value);
  }

  /**
   * A group is delimited by a start tag and an end tag with the same field number. It has no
   * length prefix, and the body goes straight to writer.output.
   */
  public void writeGroupField(int fieldNumber, FieldType type, Object message) throws IOException {
    ProtoWriter writer = (ProtoWriter) delegate;
    androidx.datastore.preferences.protobuf.MessageLite groupMessage = (androidx.datastore.preferences.protobuf.MessageLite) message;
    writer.writeWireTag(fieldNumber, WireFormat.WIRETYPE_START_GROUP);
    type.writeTo(groupMessage, writer.output);
    writer.writeWireTag(fieldNumber, WireFormat.WIRETYPE_END_GROUP);
  }

  /**
   * The double's raw IEEE 754 bits go to writeInt64Value unchanged.
   */
  public void writeDouble(double value, int n) throws IOException {
    ProtoWriter writer = (ProtoWriter) delegate;
    writer.writeInt64Value(n, Double.doubleToRawLongBits(value));
  }

  public void enqueueTask(TaskKey key, List data) {
    PendingTask task = new PendingTask(key, data);
    ((TaskQueue) delegate).enqueue(task);
  }

  /**
   * The float travels as four fixed32 bytes of its raw bits; for example, 1.0f is 0x3F800000.
   */
  public void writeFloat(int fieldNumber, float value) {
    TagWriter writer = ((TagWriter) delegate);
    int rawFloat = Float.floatToRawIntBits(value);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED32);
    writer.writeRawFixed32(rawFloat);
  }

  public void writeUInt64Field(int fieldNumber, long value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    writer.writeRawVarint64(value);
  }

  /**
   * The int is boxed so it matches the map's Integer keys. An unknown number throws
   * SerializationException carrying that number instead of returning null.
   */
  public NotificationCategory parseCategory(int value) {
    EnumRegistry registry = ((EnumRegistry) delegate);
    Integer key = value;
    NotificationCategory cachedValue = registry.valuesByNumber.get(key);
    if (cachedValue == null) {
      throw new SerializationException("Invalid serialized form: " + key);
    }
    return cachedValue;
  }

  /**
   * A varint of 0 or 1 is exactly one byte, so writing a single raw byte under the varint tag
   * encodes the bool correctly.
   */
  public void writeBool(int fieldNumber, boolean value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    writer.writeRawByte((byte) (value ? 1 : 0));
  }

  public void checkpointWal() {
    SimpleSQLiteQuery query = new SimpleSQLiteQuery("PRAGMA wal_checkpoint(full)");
    ((RoomDatabase) delegate).assertNotSuspendingTransaction();
    Cursor cursor = CursorHelper.query(((RoomDatabase) delegate), query, false);
    try {
      if (cursor.moveToFirst()) {
        cursor.getInt(0);
      }
    } finally {
      cursor.close();
    }
  }

  @Override
  public FileChannel openChannel() throws FileNotFoundException {
    // A missing file throws FileNotFoundException. The caller owns the returned channel and must
    // close it.
    return new FileInputStream(((File) delegate)).getChannel();
  }

  public void writeInt64Field(int fieldNumber, long value) throws IOException {
    ((ProtoWriter) delegate).writeInt64Value(fieldNumber, value);
  }

  @Override
  public boolean getBooleanFlag(Object flag) {
    return ((FieldInfo) flag).required;
  }

  public void writeFixed32Field(int fieldNumber, int value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED32);
    writer.writeRawFixed32(value);
  }

  public void writeFloatField(int fieldNumber, float value) throws IOException {
    ProtoWriter writer = (ProtoWriter) delegate;
    writer.writeFixed32Value(fieldNumber, Float.floatToRawIntBits(value));
  }

  public void writeInt64Tagged(int fieldNumber, long value) throws IOException {
    ((ProtoWriter) delegate).writeInt64Value(fieldNumber, value);
  }

  /**
   * fieldType is 1-based: 0 throws a NullPointerException through throw null, and values past the
   * table's length throw ArrayIndexOutOfBoundsException.
   */
  public void writeField(int fieldType, String fieldName, List specs, boolean hasMapEntry, boolean hasRepeatedEntry) {
    int[] mapping = WriterKindMapping.switchTable;
    // the kind is 1-based; 0 is not a valid value
    if (fieldType == 0) {
      throw null;
    }
    MessageFieldWriter fieldWriter;
    // For kinds 2 and 3, hasMapEntry takes precedence over hasRepeatedEntry, and when neither is
    // set the middle writer is used. For example, kind 2 with only hasRepeatedEntry set selects
    // sint32Writer. Any mapped kind other than 1 to 4 falls through to floatWriter.
    switch (mapping[fieldType - 1]) {
      case 1:
        fieldWriter = ((WriterSource) delegate).getWriters().varint32Writer;
        break;
      case 2:
        if (hasMapEntry) {
          fieldWriter = ((WriterSource) delegate).getWriters().sint64Writer;
          break;
        } else if (!hasRepeatedEntry) {
          fieldWriter = ((WriterSource) delegate).getWriters().uint32Writer;
          break;
        }
        fieldWriter = ((WriterSource) delegate).getWriters().sint32Writer;
        break;
      case 3:
        if (hasMapEntry) {
          fieldWriter = ((WriterSource) delegate).getWriters().doubleWriter;
          break;
        }
        else if (!hasRepeatedEntry) {
          fieldWriter = ((WriterSource) delegate).getWriters().groupEndWriter;
          break;
        }
        fieldWriter = ((WriterSource) delegate).getWriters().int64Writer;
        break;
      case 4:
        fieldWriter = ((WriterSource) delegate).getWriters().fixed64Writer;
        break;
      default:
        fieldWriter = ((WriterSource) delegate).getWriters().floatWriter;
        break;
    }
    // The number of specs picks the overload. One to three specs are passed along, while any other
    // count, including zero, passes only the name.
    switch (specs.size()) {
      case 1:
        fieldWriter.writeOne(fieldName, specs.get(0));
        return;
      case 2:
        fieldWriter.writeTwoNamed(specs.get(0), specs.get(1), fieldName);
        return;
      case 3:
        fieldWriter.writeThree(fieldName, specs.get(0), specs.get(1), specs.get(2));
        return;
      default:
        fieldWriter.writeNamed(fieldName);
        return;
    }
  }

  public void writeMessageField(int fieldNumber, SchemaWriter writer, Object message) {
    TagWriter tagWriter = (TagWriter) delegate;
    MessageValue messageValue = (MessageValue) message;
    tagWriter.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
    // length-delimited: the encoded size goes before the message body
    tagWriter.writeRawVarint32(((SizeCalculator) messageValue).computeSize(writer));
    // The body written here has to produce exactly the byte count just written, or readers will
    // split the stream at the wrong place.
    writer.writeTo(messageValue, tagWriter.output);
  }

  public void writeStartGroup(int fieldNumber) {
    ((TagWriter) delegate).writeTag(fieldNumber, WireFormat.WIRETYPE_START_GROUP);
  }

  public void unregisterListener(ListenerToken token) {
    // The match is by identity, not equals. Iterating a CopyOnWriteArrayList walks a snapshot, so
    // removing entries inside the loop does not throw, and every matching entry is removed.
    for (RegisteredListener registered : (CopyOnWriteArrayList<RegisteredListener>) delegate) {
      if (registered.listener == token) {
        // The entry is flagged before it is removed, so a holder of the entry can tell it has been
        // dropped.
        registered.removed = true;
        ((CopyOnWriteArrayList) delegate).remove(registered);
      }
    }
  }

  /**
   * n may be negative to move back. Buffer.position throws IllegalArgumentException if the result
   * is below zero or past the limit.
   */
  public void advancePosition(int n) {
    ByteBuffer byteBuffer;
    ((Buffer) (byteBuffer = (ByteBuffer) delegate)).position(byteBuffer.position() + n);
  }

  public void writeInt64(int fieldNumber, long value) throws IOException {
    ((ProtoWriter) delegate).writeVarint64(fieldNumber, value);
  }

  public void writeInt64Raw(int fieldNumber, long value) throws IOException {
    ((ProtoWriter) delegate).writeVarint64(fieldNumber, value);
  }

  public void writeFixed32Tagged(int fieldNumber, int value) throws IOException {
    ((ProtoWriter) delegate).writeFixed32Value(fieldNumber, value);
  }

  public void writeInt32Raw(int fieldNumber, int value) throws IOException {
    ((ProtoWriter) delegate).writeInt32(fieldNumber, value);
  }

  @Override
  public Object get() {
    return delegate;
  }

  @Override
  public boolean hasSingleItem() {
    // True only for exactly one request whose produce() returns true. The && short-circuits, so
    // produce() is never called on an empty list.
    return ((List) delegate).size() == 1 && ((PendingRequest) ((List) delegate).get(0)).produce();
  }

  public void writeFixed64(int fieldNumber, long value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED64);
    writer.writeRawFixed64(value);
  }

  @Override
  public void dispatchPending(Object slot) {
    ChannelSlot channelSlot = (ChannelSlot) slot;
    // pollFirst removes the head of the queue, and when the queue is empty nothing is dispatched.
    PendingChannel pendingChannel = ((ChannelQueue) delegate).queue.pollFirst();
    if (pendingChannel == null) {
      toString();
    } else {
      // If no dispatcher is found for the key, the polled entry is dropped, since it has already
      // been removed. The request code comes from the queued entry, while the result code and data
      // come from the slot.
      ChannelDispatcher dispatcher = ((ChannelQueue) delegate).opener.findDispatcher(pendingChannel.key);
      if (dispatcher != null) {
        dispatcher.dispatch(pendingChannel.requestCode, channelSlot.resultCode, channelSlot.data);
      }
    }
  }

  /**
   * This writes the same framing as writeGroupField, but through a TagWriter and a SchemaWriter.
   */
  public void writeGroupMessage(int fieldNumber, SchemaWriter writer, Object message) {
    TagWriter tagWriter = (TagWriter) delegate;
    MessageValue messageValue = (MessageValue) message;
    tagWriter.writeTag(fieldNumber, WireFormat.WIRETYPE_START_GROUP);
    writer.writeTo(messageValue, tagWriter.output);
    tagWriter.writeTag(fieldNumber, WireFormat.WIRETYPE_END_GROUP);
  }

  /**
   * Uses the length-delimited tag, with the ByteString written after it by writeBytesNoTag.
   */
  public void writeMessageTagged(int fieldNumber, ByteString value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
    writer.writeBytesNoTag(value);
  }

  /**
   * Index changes and removals are ignored.
   */
  @Override
  public void onIndexChanged(int i) {
  }

  @Override
  public void onIndexRemoved(int i) {
  }

  @Override
  public Object createSet() {
    // A LinkedHashSet keeps elements in insertion order.
    return new LinkedHashSet();
  }

  public ReferrerBundleHolder(Context context, GestureDetector.SimpleOnGestureListener gestureListener) {
    // The delegate becomes a GestureDetectorCompat built from the given context and listener.
    this.delegate = new GestureDetectorCompat(context, gestureListener);
  }

  public void writeSInt64(int fieldNumber, long value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    writer.writeRawVarint64((value << 1) ^ (value >> 63));
  }

  public ReferrerBundleHolder(int i) {
    // Only 11 builds an EnumRegistry; any other value builds an empty CopyOnWriteArrayList for
    // listeners.
    if (i != 11) {
      this.delegate = new CopyOnWriteArrayList();
    } else {
      this.delegate = new EnumRegistry(null);
    }
  }

  public ReferrerBundleHolder() {
  }

  @Override
  public int getFieldNumber(Object flag) {
    return ((FieldInfo) flag).fieldNumber;
  }

  public void writeFixed32(int fieldNumber, int value) throws IOException {
    ((ProtoWriter) delegate).writeFixed32Value(fieldNumber, value);
  }

  public void writeNestedMessage(int fieldNumber, NestedMessage message) throws IOException {
    ((ProtoWriter) delegate).writeNested(fieldNumber, message);
  }

  /**
   * The value is written as eight little-endian bytes after a fixed64 tag, with no varint
   * compression.
   */
  public void writeFixed64Field(int fieldNumber, long value) {
    TagWriter writer = ((TagWriter) delegate);
    writer.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED64);
    writer.writeRawFixed64(value);
  }
}
