package dk.brarono.evchargingkit.entities
