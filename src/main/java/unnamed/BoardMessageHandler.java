/*
 * Collects values from a flow and writes a readable log of a chess board connection into the
 * shared BoardSession. The kind byte picks the path. With kind 0, each value is a raw byte chunk:
 * it is appended to the session's byte history, the running total is published, the chunk is
 * logged in hex, and then it is parsed into packets. Each packet is logged according to its type,
 * and square packets also update the session's navigation state and position flow. With any other
 * kind, each value is a board state and is logged as one line. All output goes through
 * session.log, and the session's collections and flows are mutated in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

/**
 * Registra los bytes recibidos del tablero, los paquetes que contienen y los cambios de estado.
 */
public final class BoardMessageHandler implements FlowCollector {
    /**
     * 0 selects the byte-chunk path; any other value treats the received object as a BoardState.
     */
    public final byte kind;
    public final BoardSession session;

    public BoardMessageHandler(BoardSession boardSession, byte kind) {
        this.kind = kind;
        this.session = boardSession;
    }

    /**
     * A chunk is first appended to rawBytes and logged raw, then parsed. Each packet is logged in
     * the order the parser returns them. The result is Unit; a packet type not listed here throws
     * NoWhenBranchMatchedException.
     */
    @Override
    public final Object emit(Object received, Continuation continuation) {
        // Every per-packet log line uses FINDING, while the raw chunk uses IN and state lines use
        // INFO.
        MessageKind messageKind = MessageKind.FINDING;
        Unit unit = Unit.INSTANCE;
        BoardSession boardSession = this.session;
        switch (kind) {
            case 0:
                byte[] bytes = (byte[]) received;
                ArrayList rawBytes = boardSession.rawBytes;
                // rawBytes grows across calls, so the size published next is the total so far, not
                // the chunk length: chunks of 10 and then 6 bytes publish 10 and then 16.
                CollectionsKt.addAll(rawBytes, ArraysKt.toList(bytes));
                int size = rawBytes.size();
                MutableStateFlow sizeState = boardSession.sizeState;
                sizeState.setValue(Integer.valueOf(size));
                // The raw chunk is logged before parsing, so it appears in the log even when
                // parsing or a later packet throws.
                boardSession.log(MessageKind.IN, bytes.length + "B  " + BoardSession.hex(bytes));
                List<Packet> packets = (List<Packet>) boardSession.parser.parse(bytes);
                for (Packet packet : packets) {
                    MutableStateFlow positionState = boardSession.positionState;
                    NavigationHandle navigationHandle = boardSession.navigation;
                    if (packet instanceof SquareDataPacket) {
                        Position position = ((SquareDataPacket) packet).position;
                        // Navigation is updated first, and positionState then takes
                        // navigationHandle.current rather than the packet's position directly.
                        navigationHandle.update(position);
                        positionState.setValue(navigationHandle.current);
                        byte[] squares = position.squares;
                        // Counts non-zero bytes in squares as pieces, so any non-zero code counts,
                        // including codes the board printout below shows as '.'.
                        int pieceCount = 0;
                        for (byte square : squares) {
                            if (square != 0) {
                                pieceCount++;
                            }
                        }
                        String fen = Position.format(position, null, null, 31);
                        StringBuilder sb = new StringBuilder();
                        // Row 0 is printed first with label 8, and the square index is row * 8 +
                        // col: row 0, col 0 is index 0, and row 1, col 4 is index 12.
                        for (int row = 0; row < 8; row++) {
                            sb.append(8 - row);
                            sb.append(' ');
                            for (int col = 0; col < 8; col++) {
                                // Códigos de pieza: 1-6 blancas (P R N B K Q), 7-12 negras; el resto es casilla vacía
                                Character piece;
                                switch (position.pieceAt((row << 3) + col)) {
                                    case 1:
                                        piece = 'P';
                                        break;
                                    case 2:
                                        piece = 'R';
                                        break;
                                    case 3:
                                        piece = 'N';
                                        break;
                                    case 4:
                                        piece = 'B';
                                        break;
                                    case 5:
                                        piece = 'K';
                                        break;
                                    case 6:
                                        piece = 'Q';
                                        break;
                                    case 7:
                                        piece = 'p';
                                        break;
                                    case 8:
                                        piece = 'r';
                                        break;
                                    case 9:
                                        piece = 'n';
                                        break;
                                    case 10:
                                        piece = 'b';
                                        break;
                                    case 11:
                                        piece = 'k';
                                        break;
                                    case 12:
                                        piece = 'q';
                                        break;
                                    default:
                                        piece = null;
                                        break;
                                }
                                // Codes outside 1 to 12 come out as null above and are printed as
                                // '.'.
                                sb.append(piece != null ? piece.charValue() : '.');
                                sb.append(' ');
                            }
                            sb.append('\n');
                        }
                        sb.append("  a b c d e f g h");
                        boardSession.log(messageKind, "VOLCADO: " + pieceCount + " piezas\nFEN: " + fen + "\n" + sb);
                    } else if (packet instanceof SquareInfoPacket) {
                        SquareInfoPacket squareInfoPacket = (SquareInfoPacket) packet;
                        short value = squareInfoPacket.value;
                        short square = squareInfoPacket.square;
                        // The change is stamped with the wall-clock time in milliseconds and
                        // recorded before positionState is refreshed from
                        // navigationHandle.current.
                        navigationHandle.record(System.currentTimeMillis(), square, value);
                        positionState.setValue(navigationHandle.current);
                        String name = SquareNames.name(square);
                        // The value is printed in lowercase hex, padded to at least two digits: 5
                        // becomes "05", and 0x1a3 stays "1a3".
                        String hexString = Integer.toString(value, 16);
                        boardSession.log(messageKind, "CASILLA " + name + " -> 0x" + StringsKt.padStart(hexString, 2, '0'));
                    } else {
                        if (packet instanceof ClockPacket) {
                            byte[] clockBytes = ((ClockPacket) packet).bytes;
                            int length = clockBytes.length;
                            ArrayList lines = new ArrayList(clockBytes.length);
                            int index = 0;
                            // Each byte gives one line with its index, hex, unsigned decimal, high
                            // and low nibbles read as BCD digits, and its 8-bit binary form.
                            // Example: 0x59 at index 0 gives "  [0] 0x59 =  89  BCD=59
                            // bin=01011001".
                            for (byte clockByte : clockBytes) {
                                int next = index + 1;
                                int unsigned = clockByte & 255;
                                Object[] args = new Object[6];
                                args[0] = Integer.valueOf(index);
                                args[1] = Integer.valueOf(unsigned);
                                args[2] = Integer.valueOf(unsigned);
                                args[3] = Integer.valueOf((unsigned >> 4) & 15);
                                args[4] = Integer.valueOf(clockByte & 15);
                                String binaryString = Integer.toString(unsigned, 2);
                                args[5] = StringsKt.padStart(binaryString, 8, '0');
                                lines.add(String.format("  [%d] 0x%02x = %3d  BCD=%d%d  bin=%s", Arrays.copyOf(args, 6)));
                                index = next;
                            }
                            // A limit of -1 means every line is joined, with no truncation marker.
                            boardSession.log(messageKind, "RELOJ (BWTIME), " + length + " bytes:\n" + CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null));
                        } else if (packet instanceof MemoryPacket) {
                            byte[] memoryBytes = ((MemoryPacket) packet).bytes;
                            int length = memoryBytes.length;
                            List list = ArraysKt.toList(memoryBytes);
                            ArrayList rows;
                            // For random-access lists the rows are sliced by index into a list
                            // presized to ceil(n / 16). Example: 40 bytes give 2 full rows plus 1
                            // partial row, so 3 rows of 16, 16 and 8 bytes.
                            if (list instanceof RandomAccess) {
                                int listSize = list.size();
                                int fullRows = listSize / 16;
                                int partialRow = listSize % 16 == 0 ? 0 : 1;
                                rows = new ArrayList(fullRows + partialRow);
                                // Filas de 16 bytes; la comprobación >= 0 corta el bucle si el índice desborda
                                for (int start = 0; start >= 0 && start < listSize; start += 16) {
                                    // The last row takes whatever remains, so it can hold fewer
                                    // than 16 bytes but never zero.
                                    int rowSize = listSize - start;
                                    if (16 <= rowSize) {
                                        rowSize = 16;
                                    }
                                    ArrayList row = new ArrayList(rowSize);
                                    for (int offset = 0; offset < rowSize; offset++) {
                                        row.add(list.get(offset + start));
                                    }
                                    rows.add(row);
                                }
                            } else {
                                // Other lists are split through the chunk iterator helper, and an
                                // empty list yields no rows without creating that helper.
                                rows = new ArrayList();
                                Iterator iterator = list.iterator();
                                Iterator chunks;
                                if (!iterator.hasNext()) {
                                    chunks = Collections.emptyIterator();
                                } else {
                                    chunks = IteratorBuilders.build(new ChunkIteratorBlock(iterator, null));
                                }
                                while (chunks.hasNext()) {
                                    rows.add((List) chunks.next());
                                }
                            }
                            // The header reports the full byte count, but only the first 40 rows,
                            // at most 640 bytes, are formatted and joined.
                            boardSession.log(messageKind, "MEMORIA INTERNA, " + length + " bytes:\n" + CollectionsKt.joinToString(CollectionsKt.take(rows, 40), "\n", "", "", -1, "...", new LineFormatter((byte) 4)));
                        } else if (packet instanceof SerialPacket) {
                            boardSession.log(messageKind, "SERIE: " + ((SerialPacket) packet).serial);
                        } else if (packet instanceof BrandPacket) {
                            boardSession.log(messageKind, "MARCA: " + ((BrandPacket) packet).brand);
                        } else if (packet instanceof VersionPacket) {
                            VersionPacket versionPacket = (VersionPacket) packet;
                            // Printed as major.minor, for example "VERSION: 1.2".
                            boardSession.log(messageKind, "VERSION: " + versionPacket.major + "." + versionPacket.minor);
                        } else if (packet instanceof BatteryPacket) {
                            boardSession.log(messageKind, "BATERIA: ".concat(BoardSession.hex(((BatteryPacket) packet).bytes)));
                        } else if (packet instanceof UnknownPacket) {
                            UnknownPacket unknownPacket = (UnknownPacket) packet;
                            int code = unknownPacket.code;
                            // The code is printed in hex without padding, for example 0xa shows as
                            // "DESCONOCIDO 0xa: ".
                            String codeHex = Integer.toString(code, 16);
                            boardSession.log(messageKind, "DESCONOCIDO 0x" + codeHex + ": " + BoardSession.hex(unknownPacket.bytes));
                        } else {
                            // Any other packet type throws, so the packets after it in this chunk
                            // are not logged.
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                }
                return unit;
            default:
                // Any non-zero kind casts the value to BoardState, so a value of another type
                // fails with a ClassCastException.
                boardSession.log(MessageKind.INFO, "estado: " + ((BoardState) received));
                return unit;
        }
    }
}
