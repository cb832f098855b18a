package dk.brarono.okbilistkit.components.models.application.deprecation
