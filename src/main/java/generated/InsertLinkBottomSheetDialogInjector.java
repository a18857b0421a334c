package generated;

/**
 * Injector of InsertLinkBottomSheetDialog: the fragment component implements it. The dialog has no
 * injected members, so the interface declares none.
 */
public interface InsertLinkBottomSheetDialogInjector {
}
