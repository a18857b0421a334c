package app.behavior

/** Implemented by the fragment component; the behaviour screens have no injected fields. */
interface BehaviorFragmentGeneratedInjector

interface StudentOverviewFragmentGeneratedInjector

interface BehaviorActivityLogFragmentGeneratedInjector

interface StudentNotesFragmentGeneratedInjector
