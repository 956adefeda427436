/*
 * Runs as a flow builder's body: create binds a copy to the collector and invoke runs it, so
 * invokeSuspend does the work once, guarded by label. It emits either the contacts matched through
 * the filter URI or a one-item list holding the owner's permission notice. If emit suspends, the
 * resumed call sees label 1 and returns Unit.
 */
package app.backup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * One contacts search: emits the contacts whose name matches the query, or, without the contacts
 * permission, the search's notice.
 */
public final class LoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsCache owner;
    public final String query;
    /**
     * Set only by create; the copy made there is the instance that runs.
     */
    private FlowCollector collector;
    /**
     * 0 before the emit and 1 after; this keeps a resumed call from querying and emitting again.
     */
    private int label;

    public LoadTask(SettingsCache owner, String query, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object invoke(Object collector, Object continuation) {
        return ((LoadTask) create(collector, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object collector, Continuation continuation) {
        LoadTask task = new LoadTask(owner, query, continuation);
        task.collector = (FlowCollector) collector;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Context context = owner.context.getContext();
            List found = context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    ? contacts(context) : Collections.singletonList(owner.permissionNotice.getValue());
            Object emitted = collector.emit(found, this);
            if (emitted == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return emitted;
            }
        }
        return Unit.INSTANCE;
    }

    private List<ContactResult> contacts(Context context) {
        List<ContactResult> found = new ArrayList<>();
        // The query is URI-encoded and appended to the filter URI, so the contacts provider does
        // the name matching.
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(query));
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A null cursor yields an empty list; try-with-resources skips closing a null
            // resource.
            while (cursor != null && cursor.moveToNext()) {
                // Columns are read by projection index: 0 is the id, 1 the lookup key, 2 the
                // display name. The id and key form the lookup URI that the view intent opens.
                Uri contact = ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1));
                found.add(new ContactResult(cursor.getString(2), new Intent(Intent.ACTION_VIEW, contact)));
            }
        }
        return found;
    }
}
