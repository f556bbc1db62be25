package com.ralreza.update

// The update server answered with an error code; the message is shown to the user
class UpdateException(message: String) : Exception(message)
