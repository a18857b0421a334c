package generated;

/**
 * Injector of AttachmentViewerFragment: the fragment component implements it. The viewer has no
 * injected members, so the interface declares none.
 */
public interface AttachmentViewerFragmentInjector {
}
