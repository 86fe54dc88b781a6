/*
 * Bundles many unrelated zero-argument actions into one function-reference class. invoke() picks a
 * branch from the kind byte and applies it to the bound receiver, whose runtime type must match
 * that branch's cast. Branches cover content-capture session setup, a focus-event dispatch pass
 * over pending sets, undo and review navigation on BoardViewModel, step and auto-play controls on
 * GameDetailViewModel, and connection shutdown on ConnectionSession. The two-argument constructor
 * derives the reported owner, name and signature from the kind, while the seven-argument one takes
 * them from the caller. Most branches return Unit; kinds 0, 1 and 3 return a value.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ActionDispatcher extends FunctionReferenceImpl implements Function0 {
    /**
     * Chooses the branch taken by invoke(); any value other than 0 through 19 falls into the
     * connection-shutdown branch.
     */
    public final byte kind;

    /**
     * Reports arity 0 and BoardViewModel as owner for whatever kind is given, with a name and
     * signature derived from kind.
     */
    public ActionDispatcher(Object receiver, byte kind) {
        super(0, receiver, BoardViewModel.class, entryName(kind), entrySignature(kind), 0);
        this.kind = kind;
    }

    /**
     * Passes the reference metadata through unchanged; kind only decides which branch invoke()
     * runs.
     */
    public ActionDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    // Name of the bound BoardViewModel method reported for each kind.
    private static String entryName(byte kind) {
        switch (kind) {
            case 6:
                return "connect";
            case 7:
                return "dismissNotice";
            case 8:
                return "undoLast";
            case 9:
                return "startNewGameHere";
            case 11:
                return "reviewPrevious";
            case 12:
                return "reviewNext";
            // Kinds 0 to 5, 10, and 13 upward all report "disconnect".
            default:
                return "disconnect";
        }
    }

    private static String entrySignature(byte kind) {
        // For kind 8 this yields "undoLast()V".
        return entryName(kind) + "()V";
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0: {
                    View view = (View) receiver;
                    int sdk = Build.VERSION.SDK_INT;
                    // Marking importance runs only from API 30 (R), while the session lookup below
                    // runs from API 29 (Q); on API 29 a session can be wrapped without the view
                    // being marked.
                    if (sdk >= Build.VERSION_CODES.R) {
                        ContentCaptureImportance.markImportant(view);
                    }
                    ContentCaptureSessionCompat wrapper = null;
                    if (sdk >= Build.VERSION_CODES.Q) {
                        ContentCaptureSession session = ContentCaptureSessions.of(view);
                        if (session != null) {
                            wrapper = new ContentCaptureSessionCompat(session, view);
                        }
                    }
                    // Null when below Q or when the view has no session.
                    return wrapper;
                }
                case 1:
                    return ((ResultHolder) receiver).getResult();
                // Focus-event dispatch pass: tells nodes in pendingEvents their new focus state,
                // then empties both pending sets and clears scheduled.
                case 2: {
                    SessionState sessionState = (SessionState) receiver;
                    MutableScatterSet pendingTargets = sessionState.pendingTargets;
                    MutableScatterSet pendingEvents = sessionState.pendingEvents;
                    FocusOwnerImpl focusOwner = sessionState.owner;
                    FocusTargetNode activeTarget = focusOwner.activeTarget();
                    FocusStateImpl inactive = FocusStateImpl.Inactive;
                    // With no active target, every pending event node is told it is Inactive.
                    if (activeTarget == null) {
                        Object[] elements = pendingEvents.elements;
                        long[] metadata = pendingEvents.metadata;
                        // With a metadata array of 3 longs, lastGroup is 1, so groups 0 and 1 are
                        // scanned; an array shorter than 2 scans nothing.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long slots = metadata[group];
                                // Only groups holding at least one full slot are visited
                                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                    // Gives 8 for every group before lastGroup and 7 for lastGroup
                                    // itself: with lastGroup 1, group 0 gives ~(-1) = 0, which
                                    // shifts to 0, while group 1 gives ~0 = -1, whose unsigned
                                    // shift by 31 is 1.
                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // Each slot has one control byte in slots, read from the
                                        // low end; a byte below 128 marks a full slot, whose
                                        // element sits at index group * 8 + slot, so group 1, slot
                                        // 2 gives index 10.
                                        if ((slots & 0xffL) < 128L) {
                                            ((FocusEventModifierNode) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                        }
                                        slots >>= 8;
                                    }
                                    // Only the last group yields fewer than 8 slots, so the scan
                                    // ends after it.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    } else if (activeTarget.isAttached) {
                        // Invalidates the target first when it is itself pending, before its focus
                        // state is read.
                        if (pendingTargets.contains(activeTarget)) {
                            activeTarget.invalidate();
                        }
                        FocusStateImpl activeState = activeTarget.focusState();
                        if (!activeTarget.node.isAttached) {
                            throw new IllegalStateException("visitAncestors called on an unattached node");
                        }
                        // The walk starts at the active target's own node and its layout node,
                        // then climbs.
                        ModifierNode node = activeTarget.node;
                        LayoutNode layout = NodeSupport.requireLayoutNode(activeTarget);
                        // Counts focus targets passed while walking up the ancestors
                        int targetDepth = 0;
                        while (layout != null) {
                            // Layouts whose head node aggregates none of the 0x1400 bits are
                            // skipped without visiting their nodes.
                            if ((((ModifierNode) layout.nodes.head).aggregateChildKindSet & 0x1400) != 0) {
                                // Follows parent links from the current node until null, testing
                                // each node's own kindSet.
                                for (; node != null; node = node.parent) {
                                    int kinds = node.kindSet;
                                    if ((kinds & 0x1400) != 0) {
                                        if ((kinds & 0x400) != 0) {
                                            // Example: climbing from the target past A (bit 0x400,
                                            // depth 1), B (pending event node), C (bit 0x400,
                                            // depth 2), then D (pending event node), B receives
                                            // activeState and D receives ActiveParent.
                                            targetDepth++;
                                        }
                                        if (node instanceof FocusEventModifierNode && pendingEvents.contains(node)) {
                                            if (targetDepth <= 1) {
                                                ((FocusEventModifierNode) node).onFocusEvent(activeState);
                                            } else {
                                                ((FocusEventModifierNode) node).onFocusEvent(FocusStateImpl.ActiveParent);
                                            }
                                            // Removing a notified node keeps the final sweep from
                                            // overwriting its state with Inactive.
                                            pendingEvents.remove(node);
                                        }
                                    }
                                }
                            }
                            // Climbs to the parent layout and resumes from the tail of its node
                            // chain; a null parent or chain ends the walk.
                            layout = layout.parent;
                            NodeChain chain;
                            if (layout != null && (chain = layout.nodes) != null) {
                                node = (TailNode) chain.tail;
                            } else {
                                node = null;
                            }
                        }
                        // Whatever is still pending lies off the active target's ancestor path and
                        // is told it is Inactive.
                        Object[] elements = pendingEvents.elements;
                        long[] metadata = pendingEvents.metadata;
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long slots = metadata[group];
                                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        if ((slots & 0xffL) < 128L) {
                                            ((FocusEventModifierNode) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                        }
                                        slots >>= 8;
                                    }
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    }
                    // Falls back to resetFocus when, after dispatch, no target is active or the
                    // root reports Inactive.
                    if (focusOwner.activeTarget() == null || focusOwner.root.focusState() == inactive) {
                        focusOwner.resetFocus();
                    }
                    // Runs on every path, the unattached-target one included, so the next pass
                    // starts with empty sets.
                    pendingTargets.clear();
                    pendingEvents.clear();
                    sessionState.scheduled = false;
                    return Unit.INSTANCE;
                }
                case 3:
                    // Returns the focus state of the owner's root instead of Unit.
                    return FocusTargetNode.stateOf(((FocusOwnerImpl) receiver).root);
                case 4:
                    ((ViewModelHolder) receiver).state.setValue(SetsKt.emptySet());
                    return Unit.INSTANCE;
                case 5:
                    ((BoardViewModel) receiver).connection.disconnect();
                    return Unit.INSTANCE;
                case 6:
                    ((BoardViewModel) receiver).connection.connect();
                    return Unit.INSTANCE;
                case 7:
                    ((BoardViewModel) receiver).board.notice.setValue(null);
                    return Unit.INSTANCE;
                // undoLast: removes the last recorded move and rewinds the board to the move
                // before it; with an empty move list only reviewIndex is cleared.
                case 8:
                    BoardViewModel boardViewModel = (BoardViewModel) receiver;
                    GameRecorder recorder = boardViewModel.board;
                    NavigationHandle navigationHandle = recorder.cursor;
                    MutableStateFlow movesState = recorder.moves;
                    List list = (List) movesState.getValue();
                    if (!list.isEmpty()) {
                        // The old list is still read below to find the removed move's ply.
                        List remaining = CollectionsKt.dropLast(list, 1);
                        movesState.setValue(remaining);
                        recorder.recordedPlies.remove(Integer.valueOf(((RecordedMove) CollectionsKt.last(list)).ply));
                        RecordedMove lastMove = (RecordedMove) CollectionsKt.lastOrNull(remaining);
                        Position position;
                        // With no move left, or a move without squares, the board returns to
                        // startPosition.
                        if (lastMove == null || (position = lastMove.squares) == null) {
                            position = recorder.startPosition;
                        }
                        navigationHandle.moveTo(position);
                        if (recorder.engineEnabled) {
                            GameEngine gameEngine = recorder.engine;
                            Stone lastSide = lastMove != null ? lastMove.sideThatMoved : null;
                            // Side to move follows the remaining last move: after WHITE it is
                            // BLACK, after BLACK it is WHITE, and with no remaining move it is
                            // WHITE.
                            Stone sideToMove = Stone.WHITE;
                            if (lastSide != null) {
                                switch (lastSide) {
                                    case WHITE:
                                        sideToMove = Stone.BLACK;
                                        break;
                                    case BLACK:
                                        break;
                                    default:
                                        throw new NoWhenBranchMatchedException();
                                }
                            }
                            gameEngine.setPosition(position, sideToMove);
                        }
                        // Published after moveTo so positionState shows the rewound position.
                        recorder.positionState.setValue(navigationHandle.current);
                        recorder.notice.setValue(null);
                    }
                    // Runs whether or not a move was removed, returning the view to the live
                    // position.
                    boardViewModel.reviewIndex.setValue(null);
                    return Unit.INSTANCE;
                // startNewGameHere: discards moves, plies, log, notice and analysis result, then
                // starts a new game from the current cursor position.
                case 9:
                    BoardViewModel startModel = (BoardViewModel) receiver;
                    GameRecorder startRecorder = startModel.board;
                    // Read before the reset so startFrom gets the position that was on screen.
                    Position here = startRecorder.cursor.current;
                    startRecorder.moves.setValue(CollectionsKt.emptyList());
                    startRecorder.recordedPlies.clear();
                    startRecorder.moveLog = new ArrayList<>();
                    startRecorder.notice.setValue(null);
                    startRecorder.analysis.result = null;
                    startRecorder.startFrom(here);
                    startModel.reviewIndex.setValue(null);
                    return Unit.INSTANCE;
                // Leaves review mode by clearing reviewIndex.
                case 10:
                    ((BoardViewModel) receiver).reviewIndex.setValue(null);
                    return Unit.INSTANCE;
                // reviewPrevious: a null reviewIndex stands for the latest move; each step lowers
                // the index by one, never below -1.
                case 11:
                    BoardViewModel previousModel = (BoardViewModel) receiver;
                    MutableStateFlow previousIndex = previousModel.reviewIndex;
                    List previousMoves = (List) previousModel.history.moves.getValue();
                    if (!previousMoves.isEmpty()) {
                        Integer current = (Integer) previousIndex.getValue();
                        // With 5 moves, null gives 4 - 1 = 3, 0 gives -1, and -1 gives -2, clamped
                        // to -1; with no moves the index is left as it is.
                        int target = (current != null ? current.intValue() : previousMoves.size() - 1) - 1;
                        previousIndex.setValue(target >= -1 ? target : -1);
                    }
                    return Unit.INSTANCE;
                // reviewNext: acts only while reviewing; reaching the last index returns to null,
                // the live view.
                case 12:
                    BoardViewModel nextModel = (BoardViewModel) receiver;
                    List nextMoves = (List) nextModel.history.moves.getValue();
                    MutableStateFlow nextIndex = nextModel.reviewIndex;
                    Integer shown = (Integer) nextIndex.getValue();
                    if (shown != null) {
                        int next = shown.intValue() + 1;
                        // With 5 moves the last index is 4: shown 2 becomes 3, while shown 3 gives
                        // 4 and sets null; since stepping back from null lands on 3, null plays
                        // the part of index 4.
                        if (next >= CollectionsKt.getLastIndex(nextMoves)) {
                            nextIndex.setValue(null);
                        } else {
                            nextIndex.setValue(next);
                        }
                    }
                    return Unit.INSTANCE;
                // Kinds 13 and 14 both clear overlay.
                case 13:
                    ((GameDetailViewModel) receiver).overlay.setValue(null);
                    return Unit.INSTANCE;
                case 14:
                    ((GameDetailViewModel) receiver).overlay.setValue(null);
                    return Unit.INSTANCE;
                // Kind 15 jumps to -1, 16 and 18 step back and forward from index, and 19 jumps to
                // the last move, or to -1 when no game is loaded; no bounds are checked here.
                case 15:
                    ((GameDetailViewModel) receiver).goTo(-1);
                    return Unit.INSTANCE;
                case 16:
                    GameDetailViewModel gameDetailViewModel = (GameDetailViewModel) receiver;
                    gameDetailViewModel.goTo(((Number) gameDetailViewModel.index.getValue()).intValue() - 1);
                    return Unit.INSTANCE;
                case 17:
                    GameDetailViewModel toggleModel = (GameDetailViewModel) receiver;
                    MutableStateFlow autoPlay = toggleModel.autoPlay;
                    // Only switching autoPlay on launches a RevalidateMovesCoroutine in the
                    // model's scope; switching it off just flips the flag.
                    if (((Boolean) autoPlay.getValue()).booleanValue()) {
                        autoPlay.setValue(Boolean.FALSE);
                    } else {
                        autoPlay.setValue(Boolean.TRUE);
                        BuildersKt.launch(ScopeProvider.scopeOf(toggleModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RevalidateMovesCoroutine(toggleModel, null, (byte) 1));
                    }
                    return Unit.INSTANCE;
                case 18:
                    GameDetailViewModel forwardModel = (GameDetailViewModel) receiver;
                    forwardModel.goTo(((Number) forwardModel.index.getValue()).intValue() + 1);
                    return Unit.INSTANCE;
                case 19:
                    GameDetailViewModel lastModel = (GameDetailViewModel) receiver;
                    GameSnapshot gameSnapshot = (GameSnapshot) lastModel.game.getValue();
                    lastModel.goTo((gameSnapshot != null ? gameSnapshot.moves.size() : 0) - 1);
                    return Unit.INSTANCE;
                // Connection shutdown for every other kind: cancels the session scope, releases
                // the session, then closes the primary channel and the secondary one when present.
                default:
                    ConnectionSession connectionSession = (ConnectionSession) receiver;
                    CoroutineScope scope = connectionSession.coroutineScope;
                    // coroutineScope and connectionManager act as lateinit properties: reading
                    // either before it is set throws UninitializedPropertyAccessException.
                    if (scope == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
                        throw null;
                    }
                    CoroutineScopeKt.cancel(scope, null);
                    connectionSession.release();
                    ConnectionManager connectionManager = connectionSession.connectionManager;
                    if (connectionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                    }
                    // The primary channel closes before the optional secondary; an exception from
                    // it skips the secondary close.
                    connectionManager.primaryChannel.close();
                    Closeable secondary = connectionManager.secondaryChannel;
                    if (secondary != null) {
                        secondary.close();
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Whatever a branch threw is rethrown as-is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions from close() pass through invoke(), which cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
