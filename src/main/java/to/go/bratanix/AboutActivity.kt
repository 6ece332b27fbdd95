package to.go.bratanix

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import unnamed.AboutActivityBinding
import unnamed.CopyrightInfo
import androidx.databinding.DataBindingUtil
import unnamed.Navigator
import javax.inject.Provider
import unnamed.injector

class AboutActivity : BaseActivity() {
    @Inject
    lateinit var viewModelProvider: Provider<CopyrightInfo>
    private lateinit var viewModel: CopyrightInfo
    private lateinit var binding: AboutActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injector()
            .repository
            .inject(this)

        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
        }).get(CopyrightInfo::class.java)

        binding = DataBindingUtil.setContentView(this, R.layout.about_activity)
        binding.setViewModel(viewModel)
        binding.setActivity(this)
        // Lets the binding observe LiveData used in layout expressions so the views update.
        binding.setLifecycleOwner(this)

        setContentView(binding.root)

        setupToolbar()
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            title = getString(R.string.about)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }

    fun openUrl(urlResourceId: String) {
        Navigator.openUrl(this, urlResourceId)
    }
}
