package dk.brarono.evchargingkit.models.stations
