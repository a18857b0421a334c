package app.forms.signature

/**
 * E-signature state that goes with a form repository container (see
 * chat.usecase.ChatRepositoryContainer). Every container gets a new one, so no two screens share
 * it. Nothing is stored in it yet.
 */
class SignatureState
