/*
 * Shows either system logs or diagnostic info in a list, chosen by the boolean "isLogs" intent
 * extra. That extra sets the toolbar title and tells the view model which AppticsLogs list to
 * load. LogsAdapter then reads that list from the view model on every call. Header entries get the
 * heading layout and all other entries the plain item layout. The locale from AppticsModule is
 * applied both in attachBaseContext and in applyOverrideConfiguration. The theme from
 * AppticsModule is applied in onCreate.
 */
package com.zoho.apptics.feedback.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.feedback.R
import com.zoho.apptics.feedback.databinding.ActivityAppticsFeedbackDiagnosticsBinding
import com.zoho.apptics.feedback.databinding.LogListHeadingItemBinding
import com.zoho.apptics.feedback.databinding.LogListItemBinding

internal class AppticsFeedbackDiagnosticsActivity : AppCompatActivity() {

    /**
     * The first read of binding inflates the layout and sets it as the content view, so the layout
     * is installed by the first binding access in onCreate.
     */
    private val bindingLazy : Lazy<ActivityAppticsFeedbackDiagnosticsBinding> = lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_apptics_feedback_diagnostics)
    }

    /**
     * Obtained through ViewModelProvider, so repeated reads return the instance held in this
     * activity's view model store.
     */
    private val viewModelLazy : Lazy<AppticsDiagnosticsViewmodel> = lazy {
        ViewModelProvider(this).get(AppticsDiagnosticsViewmodel::class.java)
    }

    /**
     * When AppticsModule has a locale, it replaces the incoming locale before the framework
     * applies the configuration. When it is null, the incoming locale is kept.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        if (com.zoho.apptics.core.AppticsModule.locale != null) {
            overrideConfiguration.locale = com.zoho.apptics.core.AppticsModule.locale
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //set theme
        if (com.zoho.apptics.core.AppticsModule.themeRes != 0) {
            setTheme( com.zoho.apptics.core.AppticsModule.themeRes)
        }

        // show own toolbar only when there is no action bar, to avoid conflict
        if(supportActionBar==null){
            binding.toolbarForDiagnosisPage.visibility=View.VISIBLE
            setSupportActionBar(binding.toolbarForDiagnosisPage)
        }
        else{
            binding.toolbarForDiagnosisPage.visibility=View.GONE
        }
        //show backarrow and set title
        val isLogs= intent.getBooleanExtra("isLogs",true)
        if(isLogs)
            supportActionBar!!.title=getString(R.string.apptics_feedback_navbar_title_systemlogs)
        else
            supportActionBar!!.title=getString(R.string.apptics_feedback_navbar_title_diagnosticinfo)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.apptics_ic_back_arrow)

        // Loading must happen before the adapter is attached, because the adapter takes its item
        // count and items straight from the view model's list.
        viewModel.processData(isLogs)
        binding.diagnosisActivityListView.apply {
            layoutManager = LinearLayoutManager(this@AppticsFeedbackDiagnosticsActivity)
            adapter = LogsAdapter()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // finish the current activity on click of back arrow.
        if(item.itemId == android.R.id.home)
            // The result of super is returned in both cases, so selecting home is not reported as
            // consumed here.
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Works on the list returned by getLogsList, which is the view model's own list and not a
     * copy. Changes to it appear only after a notify call.
     */
    inner class LogsAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // getItemViewType returns 0 for header entries. Any other value gets the plain log
            // item layout.
            return if(viewType== 0){
                val binding=LogListHeadingItemBinding.inflate(LayoutInflater.from(this@AppticsFeedbackDiagnosticsActivity),parent,false)
                LogsHeadingViewholder(binding)
            } else{
                val binding=LogListItemBinding.inflate(LayoutInflater.from(this@AppticsFeedbackDiagnosticsActivity),parent,false)
                LogsViewholder(binding)
            }
        }

        override fun getItemViewType(position: Int): Int {
            if(viewModel.getLogsList()[position].isHeader)
                return 0
            else
                return 1
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Both holder kinds only show the entry's log text; the view type only decides which
            // layout holds it.
            if (holder is LogsViewholder) {
                holder.attachLog(viewModel.getLogsList()[position].log)
            }
            else if (holder is LogsHeadingViewholder) {
                holder.attachLog(viewModel.getLogsList()[position].log)
            }
        }

        override fun getItemCount(): Int {
            return viewModel.getLogsList().size
        }

    }

    inner class LogsViewholder(val binding: LogListItemBinding) : ViewHolder(binding.root){
        fun attachLog(log: String){
            binding.log.text = log
        }
    }
    inner class LogsHeadingViewholder(val binding: LogListHeadingItemBinding) : ViewHolder(binding.root){
        fun attachLog(log: String){
            binding.log.text = log
        }
    }
    /**
     * binding and viewModel both go through their lazies, so each is created on first use.
     */
    private val binding
            get() = bindingLazy.value
    val viewModel
            get() = viewModelLazy.value

    /**
     * Wraps the base context with LocaleContextWrapper before the activity uses it. This works
     * alongside the locale set in applyOverrideConfiguration.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }
}
