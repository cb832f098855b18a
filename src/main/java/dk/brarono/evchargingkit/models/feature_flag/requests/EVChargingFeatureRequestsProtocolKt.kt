package dk.brarono.evchargingkit.models.feature_flag.requests
