package app.placeholder

class PlaceholderStore
