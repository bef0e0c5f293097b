/*
 * Both companion fields hold separate instances of this one class, and either can serve as the
 * listener factory or the path function.
 */
package binding

import androidx.arch.core.util.Function
import androidx.databinding.CreateWeakListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.WeakListener
import androidx.sqlite.db.SupportSQLiteDatabase
import java.lang.ref.ReferenceQueue

/**
 * Creates StateFlow listeners for data binding and reads the path of a database.
 */
class BindingFunctions : CreateWeakListener, Function<SupportSQLiteDatabase, String?> {

    override fun create(
        viewDataBinding: ViewDataBinding?,
        localFieldId: Int,
        referenceQueue: ReferenceQueue<ViewDataBinding>?
    ): WeakListener<*> {
        // The queue is asserted non-null, so passing null throws NullPointerException; only the
        // wrapper's WeakListener is returned.
        return ViewDataBindingKtx.StateFlowListener(viewDataBinding, localFieldId, referenceQueue!!).listener
    }

    /**
     * Returns whatever path the database reports, which may be null.
     */
    override fun apply(input: SupportSQLiteDatabase): String? = input.path

    companion object {
        @JvmField
        val listenerFactory = BindingFunctions()

        @JvmField
        val pathFunction = BindingFunctions()
    }
}
