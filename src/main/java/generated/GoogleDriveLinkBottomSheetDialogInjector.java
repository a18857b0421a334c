package generated;

/**
 * Injector of GoogleDriveLinkBottomSheetDialog: the fragment component implements it. The dialog has no
 * injected members, so the interface declares none.
 */
public interface GoogleDriveLinkBottomSheetDialogInjector {
}
