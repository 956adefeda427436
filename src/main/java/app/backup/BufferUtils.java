/*
 * Helpers over an okio Buffer. readLine consumes one line whose newline index the caller has
 * already found, and drops a carriage return in front of it. selectOption walks an Options trie
 * across the buffer's circular list of segments to find which option the buffered bytes start
 * with, and it reads bytes without consuming them. hexDigits holds the lowercase hex digit
 * characters as bytes.
 */
package app.backup;

import kotlin.text.Charsets;
import okio.Buffer;
import okio.Options;
import okio.Segment;

public abstract class BufferUtils {
   public static final byte[] hexDigits = "0123456789abcdef".getBytes(Charsets.UTF_8);

   public static final String readLine(Buffer source, long newline) throws java.io.EOFException {
      // newline is the index of the line feed. The newline > 0 guard avoids reading index -1 on an
      // empty line. For example, "ab\r\n" with newline 3 reads "ab" and then skips both \r and \n.
      if (newline > 0L && source.getByte(newline - 1L) == 13) {
         String result = source.readString(newline - 1L, Charsets.UTF_8);
         source.skip(2L);
         return result;
      } else {
         String result = source.readString(newline, Charsets.UTF_8);
         source.skip(1L);
         return result;
      }
   }

   public static final int selectOption(Buffer source, Options options, boolean selectTruncated) {
      Segment head = source.head;
      if (head == null) {
         // For an empty buffer, -2 is returned when truncation is reported and -1 otherwise.
         return selectTruncated ? -2 : -1;
      }
      int pos = head.pos;
      int limit = head.limit;
      byte[] data = head.data;
      Segment segment = head;
      int triePos = 0;
      int prefixIndex = -1;

      navigate:
      while (true) {
         // Each trie node starts with a pair: a scan/select word, then the index of an option that
         // ends exactly at this node, or -1.
         int[] trie = options.getTrie$okio();
         int scanOrSelect = trie[triePos];
         int possiblePrefixIndex = trie[triePos + 1];
         triePos += 2;
         if (possiblePrefixIndex != -1) {
            // This remembers the longest option fully matched so far, which is returned if a later
            // byte fails to match.
            prefixIndex = possiblePrefixIndex;
         }

         if (segment == null) {
            break;
         }

         int nextStep;
         int nextPos;
         if (scanOrSelect < 0) {
            // Scan node: every following byte must match in order.
            int scanEnd = triePos + scanOrSelect * -1;
            while (true) {
               nextPos = pos + 1;
               int value = data[pos] & 0xff;
               int nextTriePos = triePos + 1;
               if (value != trie[triePos]) {
                  return prefixIndex;
               }

               boolean scanComplete = nextTriePos == scanEnd;

               if (nextPos == limit) {
                  segment = segment.next;
                  nextPos = segment.pos;
                  limit = segment.limit;
                  data = segment.data;
                  if (segment == head) {
                     // The data ran out in the middle of a literal run, so the walk leaves the
                     // loop and the result is reported as truncated.
                     if (!scanComplete) {
                        break navigate;
                     }
                     segment = null;
                  }
               }

               if (scanComplete) {
                  nextStep = trie[nextTriePos];
                  break;
               }

               pos = nextPos;
               triePos = nextTriePos;
            }
         } else {
            // Select node: one byte picks among several branches.
            nextPos = pos + 1;
            int value = data[pos] & 0xff;
            // A positive word is the candidate count. With 2 candidates at triePos and triePos+1,
            // their targets sit at triePos+2 and triePos+3.
            int selectEnd = triePos + scanOrSelect;
            while (true) {
               if (triePos == selectEnd) {
                  return prefixIndex;
               }

               if (value == trie[triePos]) {
                  nextStep = trie[triePos + scanOrSelect];
                  if (nextPos == limit) {
                     segment = segment.next;
                     nextPos = segment.pos;
                     limit = segment.limit;
                     data = segment.data;
                     if (segment == head) {
                        segment = null;
                     }
                  }
                  break;
               }

               triePos++;
            }
         }

         // A non-negative step is the selected option index; a negative step is the negated trie
         // position of the next node.
         if (nextStep >= 0) {
            return nextStep;
         }

         triePos = -nextStep;
         pos = nextPos;
      }

      // Reached when the bytes ran out before the trie resolved, so -2 reports that more data
      // could still change the answer.
      if (selectTruncated) {
         return -2;
      }
      return prefixIndex;
   }
}
