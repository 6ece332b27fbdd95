/*
 * Assigns the labels view-model factory to a ManageLabelsFragment's field spelled
 * viewmodelFactory, with a lower-case m.
 */
package to.go.bratanix.label;

public final class ManageLabelsFragmentInjector {
  public static void injectPresenter(ManageLabelsFragment instance,
      ManageLabelsViewModel.ManageLabelsViewModelFactory viewModelFactory) {
    instance.viewmodelFactory = viewModelFactory;
  }
}
